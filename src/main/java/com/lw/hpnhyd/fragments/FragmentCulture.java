/*
 * Shows four fixed culture categories in a list and opens the event list for whichever one is
 * tapped. The first onCreateView builds the four entries, attaches them to CultureAdpter and
 * starts two background tasks. GetCultureListCount fetches per-category counts, copies them onto
 * the local entries by matching id, and re-attaches a count-sorted adapter. GetCultureList fetches
 * events for the id passed in the "cultlist" argument and only logs them. A tap hands the chosen
 * entry and its id to FragmentCultureList, which replaces this fragment in frame6.
 */
package com.lw.hpnhyd.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.adapter.CultureAdpter;
import com.lw.hpnhyd.entity.AllEventEntity;
import com.lw.hpnhyd.entity.CultureEntity;
import com.lw.hpnhyd.network.HttpHelper;
import com.lw.hpnhyd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentCulture extends Fragment {
    private View view;
    private CultureEntity mDance, mMusic, mTheater, mOthercul;
    /**
     * mList holds the entries shown on screen; mCulList holds whatever the count request returned,
     * or null if it threw.
     */
    private List<CultureEntity> mList, mCulList;
    private Context context;
    private ListView mListView;
    private GetCultureList mGetCultureList;
    private GetCultureListCount mGetCultureListCount;
    private ProgressDialog mProgressDialog;
    private String mCultureId;

    /**
     * A public no-argument constructor lets Android recreate the fragment, so input comes only
     * through setArguments.
     */
    public FragmentCulture() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is kept in a field, so setup and both server requests run only on the first
        // call; coming back from the back stack returns the same view with its merged counts.
        if (view == null) {
            view = inflater.inflate(R.layout.culture_fragments, container, false);


            Toolbar toolbarCulture = (Toolbar) view.findViewById(R.id.toolbarcultur);
            toolbarCulture.setTitle("Culture Events");
            Bundle bundle = getArguments();
            // getArguments() is used without a null check, so arguments must be set before the
            // fragment is shown; a missing "cultlist" key leaves mCultureId null and
            // GetCultureList then skips its request.
            mCultureId = bundle.getString("cultlist", null);

            mListView = (ListView) view.findViewById(R.id.culturelist);
            // The ids "1" to "4" are the keys that server counts are matched against.
            mDance = new CultureEntity("1", "Dance Events", "Popular Art Forms", R.drawable.dance);
            mMusic = new CultureEntity("2", "Music Events", "The Delight of Performing Arts", R.drawable.music);
            mTheater = new CultureEntity("3", "Theatre Events", "Drama & Plays", R.drawable.theater);
            mOthercul = new CultureEntity("4", "Other Events", "Cultural Extravaganza", R.drawable.otherculture);


            mList = new ArrayList<>();
            mList.add(mDance);
            mList.add(mMusic);
            mList.add(mTheater);
            mList.add(mOthercul);


            CultureAdpter cultureAdpter = new CultureAdpter(this, mList);

            mListView.setAdapter(cultureAdpter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Bundle bundle2 = new Bundle();
                    // The whole entry goes under "cullist2", which FragmentCultureList uses for
                    // its toolbar title, and its id alone goes under "cullist", which
                    // FragmentCultureList reads back with getString.
                    CultureEntity cullist2 = (CultureEntity) parent.getItemAtPosition(position);
                    bundle2.putSerializable("cullist2", cullist2);
                    String mCulId = cullist2.getId();
                    FragmentCultureList fragmentCultureList = new FragmentCultureList();

                    bundle2.putSerializable("cullist", mCulId);
                    fragmentCultureList.setArguments(bundle2);
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                    fragmentTransaction1.replace(R.id.frame6, fragmentCultureList);
                    // The back stack entry lets Back return to this category list.
                    fragmentTransaction1.addToBackStack(null);
                    fragmentTransaction1.commit();
                }
            });

            // context must be assigned before getCultureListFromServer runs, because the
            // connectivity check and both tasks' HttpHelper use it.
            context = getActivity();
            getCultureListFromServer();

            // Unlike GetCultureList, this task starts without a connectivity check; any exception
            // it hits is caught and leaves the entries without server counts.
            mGetCultureListCount = new GetCultureListCount();
            mGetCultureListCount.execute();
        }
        return view;

    }

    private void getCultureListFromServer() {
        if (Utils.checkForNetworkConnectivity(context)) {
            mGetCultureList = new GetCultureList();
            mGetCultureList.execute();
        } else
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
    }

    private class GetCultureListCount extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog stays up until onPostExecute, which dismisses it first, whether or not
            // the request succeeded.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHelper httpHelper = new HttpHelper(context);
            try {

                // Any exception is printed and swallowed, leaving mCulList null so that
                // onPostExecute changes nothing.
                mCulList = httpHelper.getCultureListCount(mCultureId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mProgressDialog.dismiss();
            Log.w("CategrFrag", "Events mList : " + String.valueOf(mCulList));
            // Every server entry is compared with every local entry by id; a server entry with id
            // "2" and count 5 sets the Music entry's count to 5, ids outside "1" to "4" are
            // ignored, and a repeated id leaves the last value.
            if (mCulList != null && mCulList.size() > 0) {
                /*
                 * Update @mobile counts with @server Data
                 */
                for (CultureEntity serverData : mCulList) {
                    for (CultureEntity mobileData : mList) {
                        if (serverData.getId().equals(mobileData.getId())) {
                            mobileData.setCount(serverData.getCount());
                        }
                    }
                }
                Log.w("CatFrag", "server mList : " + mList.toString());
                // If the task finishes after the fragment is detached, the counts stay merged in
                // mList but no adapter is built.
                if (getActivity() != null) {
                    // sortBycount runs after the new adapter is attached, and notifyDataSetChanged
                    // makes the list redraw in that order.
                    CultureAdpter cultureAdpter = new CultureAdpter(FragmentCulture.this, mList);
                    mListView.setAdapter(cultureAdpter);
                    cultureAdpter.sortBycount();
                    cultureAdpter.notifyDataSetChanged();
                }
            }
        }
    }

    private class GetCultureList extends AsyncTask<Void, Void, Void> {
        private List<AllEventEntity> catevententities;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHelper httpHelper = new HttpHelper(context);
            // With no "cultlist" id no request is made and catevententities stays null.
            if (mCultureId != null) {
                try {
                    catevententities = httpHelper.getEvents(2, mCultureId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fetched events are only written to the log; nothing on screen uses them.
            if (catevententities != null && catevententities.size() > 0) {
             
                Log.w("ContentValues", catevententities.toString());
            }
        }
    }
}
