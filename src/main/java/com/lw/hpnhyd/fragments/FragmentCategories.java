/*
 * Shows seven fixed event categories, fetches per-category event counts from the server in the
 * background, and routes a tapped category to the next screen. onCreateView builds the list and
 * starts GetListCount, whose onPostExecute copies counts into the same entities by id and installs
 * a fresh adapter over them. The branch for the name Culture Events opens FragmentCulture with the
 * category id, and any other category opens FragmentCategoriesList with the whole entity and its
 * id. The inflated view is cached in a field, so later calls return it without rebuilding the list
 * or refetching counts.
 */
package com.lw.hpnhyd.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.adapter.CategoriesAdaptor;
import com.lw.hpnhyd.entity.CategoriesEntity;
import com.lw.hpnhyd.network.HttpHelper;
import com.lw.hpnhyd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategories extends Fragment {

    private ListView mListview;
    private View view;
    private List<CategoriesEntity> mList;
    private CategoriesEntity mCulture, mSports, mExhibition, mBusiness, mSpiritual, mFestival, mOther;
    private List<CategoriesEntity> sortlist;
    private Parcelable state;
    private Context context;
    public GetListCount mGetAllList;
    private List<CategoriesEntity> mEventList;
    private CategoriesEntity event8;
    private String mCatId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds anything; when the fragment returns from the back stack, the
        // cached view and its counts are reused.
        if (view == null) {
            view = inflater.inflate(R.layout.categories_fragment, container, false);

            mListview = (ListView) view.findViewById(R.id.categlist);

            // The ids are strings that must equal the ids the count request returns, since the
            // merge matches on them, and they are passed on to the next screens.
            mCulture = new CategoriesEntity("2", "Culture Events", "Exquisite Traditions", R.drawable.culture);
            mSports = new CategoriesEntity("7", "Sports Events", "Entertainment & Fun", R.drawable.sports);
            mBusiness = new CategoriesEntity("4", "Business Events", "Strategic Conferences & Meetings", R.drawable.business);
            mExhibition = new CategoriesEntity("5", "Exhibition Events", "Popular Expos & Fests", R.drawable.exhibition);
            mFestival = new CategoriesEntity("6", "Festival Events", "Traditions & Celebration", R.drawable.festival);
            mSpiritual = new CategoriesEntity("1", "Spiritual Events", "Rejuvenation & Bliss", R.drawable.spiritual);
            mOther = new CategoriesEntity("8", "Other Events", "Range of Events", R.drawable.other);


            // Insertion order is the order shown until counts arrive.
            mList = new ArrayList<>();
            mList.add(mCulture);
            mList.add(mSports);
            mList.add(mBusiness);
            mList.add(mExhibition);
            mList.add(mFestival);
            mList.add(mSpiritual);
            mList.add(mOther);


            // Set before getcountfromserver, which needs it for the connectivity check and for
            // HttpHelper.
            context = getActivity();

            Log.w("CatFrag", "mobile mList : " + mList.toString());
            CategoriesAdaptor adaptor = new CategoriesAdaptor(this, mList);
            mListview.setAdapter(adaptor);


            // Counts stay 0 on screen until the task finishes.
            getcountfromserver();
            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    CategoriesEntity category = (CategoriesEntity) adapterView.getItemAtPosition(i);
                    if (category.categorieName == "Culture Events") {

                        Bundle bundle = new Bundle();

                        // Only the id is passed to the culture screen, under the key cultlist.
                        mCatId = category.getId();
                        Fragment fragment = new FragmentCulture();
                        bundle.putSerializable("cultlist", mCatId);
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame6, fragment);
                        // Added to the back stack so Back returns to this fragment and its cached
                        // view.
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else {

                        Bundle bundle = new Bundle();
                        // The entity supplies the next screen's toolbar title; the id, stored
                        // under catlist, is read back there with getString.
                        bundle.putSerializable("catlist2", category);
                        final String catlist = category.getId();

                        FragmentCategoriesList fragment2 = new FragmentCategoriesList();
                        bundle.putSerializable("catlist", catlist);
                        fragment2.setArguments(bundle);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame6, fragment2);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }

                }
            });

        }
        return view;
    }

    @Override
    public void onPause() {

        // Keeps the list's scroll state in a field before the view is paused.
        state = mListview.onSaveInstanceState();
        super.onPause();
    }


    private void getcountfromserver() {
        if (Utils.checkForNetworkConnectivity(context)) {
            mGetAllList = new GetListCount();
            mGetAllList.execute();
        } else {
            // When offline, only a toast is shown and every count stays 0.
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private class GetListCount extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpHelper httpHelper = new HttpHelper(context);
            try {
                // Any failure is only printed and leaves mEventList as it was, so onPostExecute
                // changes nothing.
                mEventList = httpHelper.getCategoriesListCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Log.w("CategrFrag", "Events mList : " + String.valueOf(mEventList));
            if (mEventList != null && !mEventList.isEmpty()) {
                // Copy the server-side counts onto the matching local categories
                for (CategoriesEntity serverData : mEventList) {
                    for (CategoriesEntity mobileData : mList) {
                        // Every server entry is checked against all seven local ones. Server ids
                        // with no local match are ignored, and a duplicate id leaves the last
                        // count seen. For example, a server entry with id 7 and count 12 sets the
                        // sports category's count to 12.
                        if (serverData.getId().equals(mobileData.getId())) {

                            mobileData.setCount(serverData.getCount());

                        }
                    }
                }
                Log.w("CatFrag", "server mList : " + mList.toString());

                // The fragment may be detached when the task ends; the counts are still merged
                // into mList, but the list view is not touched.
                if (getActivity() != null) {

                    sortlist = new ArrayList<>();
                    // A new adapter over the same updated entities replaces the first one, and
                    // sortBycount runs before notifyDataSetChanged redraws the rows.
                    CategoriesAdaptor categoriesAdaptor = new CategoriesAdaptor(getActivity(), mList);
                    mListview.setAdapter(categoriesAdaptor);
                    categoriesAdaptor.sortBycount();
                    categoriesAdaptor.notifyDataSetChanged();
                }
            }

        }
    }

}
