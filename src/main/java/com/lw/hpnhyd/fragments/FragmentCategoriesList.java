/*
 * Lists the events of one category and, on a tap, looks up the venue's coordinates before opening
 * the event's detail screen. onCreateView reads the category and its id from the arguments, sets
 * the toolbar title and starts GetCategoriesList, which loads the events under a progress dialog
 * and fills the list. A tap stores the event in mAllEventEntity and starts GetCoordinates, which
 * queries the Google Geocoding API. GetCoordinates then calls showNextFragment, which reads that
 * field and the lat and lng strings left by the lookup. Both tasks show and dismiss a dialog
 * through the shared mProgressDialog field.
 */
package com.lw.hpnhyd.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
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
import com.lw.hpnhyd.adapter.CategoriesListAdapter;
import com.lw.hpnhyd.entity.AllEventEntity;
import com.lw.hpnhyd.entity.CategoriesEntity;
import com.lw.hpnhyd.network.HttpDataHandler;
import com.lw.hpnhyd.network.HttpHelper;
import com.lw.hpnhyd.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCategoriesList extends Fragment {

    private List<AllEventEntity> mCategorielist;
    private ListView mListView;
    private View view;
    public GetCategoriesList mGetCategoriesList;
    private Context context;
    private ProgressDialog mProgressDialog;
    private String mCatId;
    private String mLatitude;
    private String mLongitude;
    private AllEventEntity mAllEventEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.sportlist_fragment, container, false);

            mListView = (ListView) view.findViewById(R.id.sportlist);
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbarsport);
            // Expects the arguments FragmentCategories supplies; without a CategoriesEntity under
            // catlist2, the title line throws.
            CategoriesEntity category = (CategoriesEntity) getArguments().getSerializable("catlist2");
            toolbar.setTitle(category.getCategorieName());
            // A missing id stays null, so the fetch is skipped and the no-events toast appears.
            mCatId = getArguments().getString("catlist", null);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Kept in a field because showNextFragment reads it after the lookup; a second
                    // tap before the first lookup ends replaces it.
                    mAllEventEntity = (AllEventEntity) adapterView.getItemAtPosition(i);

                    // A null location or city becomes the text null in this string.
                    String mLocationname = mAllEventEntity.getVenueLocation() + "," + mAllEventEntity.getVenueCity();
                    // Encoded for the query string: "City Hall,Springfield" becomes
                    // "City%20Hall%2CSpringfield".
                    new GetCoordinates().execute(Uri.encode(mLocationname));
                }
            });
            // Set before the fetch, which needs it for the connectivity check and for HttpHelper.
            context = getActivity();
            getCategoriesFromServer();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity this view was shown in.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void getCategoriesFromServer() {

        // When offline, only a toast is shown and the list stays empty.
        if (Utils.checkForNetworkConnectivity(context)) {
            mGetCategoriesList = new GetCategoriesList();
            mGetCategoriesList.execute();
        } else {
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    private class GetCategoriesList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the request and dismissed in onPostExecute.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpHelper httpHelper = new HttpHelper(context);
            try {
                if (mCatId != null) {
                    // An exception is only printed and leaves mCategorielist as it was, which on
                    // the first load is null.
                    mCategorielist = httpHelper.getEvents(2, mCatId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mProgressDialog.dismiss();
            // A null or empty result shows the no-events toast instead of an adapter.
            if (mCategorielist != null && mCategorielist.size() > 0) {
                Log.w("ContentValues", mCategorielist.toString());
                CategoriesListAdapter categoriesListAdapter = new CategoriesListAdapter(getActivity(), mCategorielist);
                mListView.setAdapter(categoriesListAdapter);
            } else {
                Toast.makeText(context, getString(R.string.toast_no_events), Toast.LENGTH_SHORT).show();
            }

        }
    }

    public class GetCoordinates extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            try {
                // Already encoded by the click handler, so it is inserted into the URL as is.
                String address = strings[0];

                HttpDataHandler http = new HttpDataHandler();
                String url = String.format("https://maps.googleapis.com/maps/api/geocode/json?address=%s", address);
                // Any exception leaves response null; onPostExecute then fails to parse it and
                // passes null coordinates on.
                response = http.getHTTPData(url);
            } catch (Exception ex) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // Cleared first so a failed lookup never passes on the previous event's coordinates.
            mLatitude = mLongitude = null;
            try {
                JSONObject jsonObject = new JSONObject(s);


                // Takes the first result's geometry.location; with no results, getJSONObject(0)
                // throws and both values stay null. For a location of lat 12.5 and lng 77.25, the
                // strings are 12.5 and 77.25. If lat parses but lng fails, only mLatitude is set.
                mLatitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location").get("lat").toString();
                mLongitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location").get("lng").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismissed whether or not parsing succeeded.
            mProgressDialog.dismiss();
            // The fragment may be detached by the time the lookup finishes.
            if (getActivity() != null) {
                showNextFragment();
            }
        }

        /**
         * Hands the selected event's id (under event), its name (under alllist), its venue
         * location and the looked-up coordinates to FragmentCategoriesListDetails; either
         * coordinate may be null.
         */
        private void showNextFragment() {
            String id = mAllEventEntity.getId();
            String name = mAllEventEntity.getEventName();
            String eventlocation = mAllEventEntity.getVenueLocation();
            Fragment fragment = new FragmentCategoriesListDetails();
            Bundle bundle = new Bundle();
            bundle.putSerializable("event", id);
            bundle.putString("alllist", name);
            bundle.putString("eventlocation", eventlocation);
            bundle.putString("lat", mLatitude);
            bundle.putString("lng", mLongitude);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame6, fragment);
            // Back returns from the details to this list and reuses its cached view.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
