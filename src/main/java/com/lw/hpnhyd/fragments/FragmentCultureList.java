/*
 * Lists the events of one culture category and, when an event is tapped, looks up its venue's
 * coordinates before opening that event's detail screen. onCreateView reads the category entity
 * and id from the arguments and starts GetCultureEventList, which fetches the events and binds
 * them to CultreListAdaptor or shows a no-events toast. A tap stores the event in mAllEventEntity
 * and starts GetCoordinates. That task sends the venue location and city to the Google Geocoding
 * API, parses the first result into mLatitude and mLongitude, and then opens
 * FragmentCultureListDetails. Both tasks keep their progress dialog in the shared mProgressDialog
 * field, which onDestroyView dismisses.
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
import com.lw.hpnhyd.adapter.CultreListAdaptor;
import com.lw.hpnhyd.entity.AllEventEntity;
import com.lw.hpnhyd.entity.CultureEntity;
import com.lw.hpnhyd.network.HttpDataHandler;
import com.lw.hpnhyd.network.HttpHelper;
import com.lw.hpnhyd.utils.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCultureList extends Fragment {
    private Context context;
    private View view;
    private ListView mListView;
    private ProgressDialog mProgressDialog;
    private String mCulId;
    public GetCultureEventList mGetCultureEventList;
    /**
     * Filled by GetCoordinates from the geocoding reply and reset to null before each parse, so a
     * failed lookup never passes on an earlier event's position.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * showNextFragment reads this field when a lookup finishes, not when it starts, so it always
     * describes the most recent tap.
     */
    public AllEventEntity mAllEventEntity;

    public FragmentCultureList() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per instance; coming back from the details screen reuses this view and its
        // adapter without fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.culture_sublist_fragment, container, false);
            mListView = (ListView) view.findViewById(R.id.cssportlist);
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.cstoolbarsport);
            Bundle bundle = getArguments();

            // The caller must put a CultureEntity under "cullist2"; its name becomes the toolbar
            // title.
            CultureEntity cultureEntity = (CultureEntity) bundle.getSerializable("cullist2");
            toolbar.setTitle(cultureEntity.getCultureName());

            // FragmentCulture stores this id as a String through putSerializable; a missing key
            // gives null, and GetCultureEventList then makes no request.
            mCulId = bundle.getString("cullist", null);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                    mAllEventEntity = (AllEventEntity) parent.getItemAtPosition(position);
                    // If either getter returns null, string concatenation puts the text "null"
                    // into the address.
                    String location = mAllEventEntity.getVenueLocation()+","+mAllEventEntity.getVenueCity();
                    // The address is encoded before it goes into the query string; "Some Hall,City"
                    // becomes "Some%20Hall%2CCity".
                    new GetCoordinates().execute(Uri.encode(location));
                }
            });
            // context is set before the request starts, because the connectivity check and
            // HttpHelper in doInBackground need it.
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

        if (Utils.checkForNetworkConnectivity(context)) {
            mGetCultureEventList = new GetCultureEventList();
            mGetCultureEventList.execute();
        } else

            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();

    }

    private class GetCultureEventList extends AsyncTask<Void, Void, Void> {
        private List<AllEventEntity> catevententities;

        @Override
        protected void onPreExecute() {
            // Kept in the shared field so that onDestroyView can dismiss it if the view goes away
            // first.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHelper httpHelper = new HttpHelper(context);
            // A null id means no request, so onPostExecute falls through to the no-events toast.
            if (mCulId != null) {
                try {
                    catevententities = httpHelper.getEvents(3, mCulId);
                } catch (Exception e) {
                    // A failed request is only printed; the resulting null list also ends in the
                    // no-events toast.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mProgressDialog.dismiss();
            if (catevententities != null && catevententities.size() > 0) {
                Log.w("ContentValues", catevententities.toString());
            /*
             * Show categories in list @unsorted
             */
               CultreListAdaptor cultreListAdaptor = new CultreListAdaptor(getActivity(), catevententities);
                mListView.setAdapter(cultreListAdaptor);
            }
            else {
                /**
                 * Show Toast "No Events"
                 */
                Toast.makeText(context, getString(R.string.toast_no_events), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Takes the encoded address as its only parameter and returns the raw geocoding reply as a
     * string, or null on any exception.
     */
    public class GetCoordinates extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            String response;
            try {
                String address = params[0];
                HttpDataHandler http = new HttpDataHandler();
                // The encoded address is inserted unchanged, so "Some%20Hall%2CCity" gives
                // ...?address=Some%20Hall%2CCity; no other query parameters are sent.
                String url = String.format("https://maps.googleapis.com/maps/api/geocode/json?address=%s",address);
                response = http.getHTTPData(url);
                return  response;

            }
            catch (Exception ex)
            {

            }
            // Reached only when building or sending the request threw; onPostExecute treats null
            // as having no coordinates.
            return null;

        }

        @Override
        protected void onPostExecute(String s) {

            // A failed request leaves no response; go on without coordinates
            mLatitude = mLongitude = null;
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // Only the first result is used. An empty "results" array throws
                    // JSONException, which leaves both fields null.
                    mLatitude = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location")
                            .get("lat").toString();

                    // The results array is read again here; if lat was parsed but this path
                    // throws, mLatitude stays set while mLongitude stays null.
                    mLongitude = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location")
                            .get("lng").toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismissed before navigating, whether or not a position was found.
            mProgressDialog.dismiss();
            // The fragment may be detached by the time the lookup finishes.
            if (getActivity() != null) {
                showNextFragment();
            }
        }

        /**
         * Packs the tapped event and the looked-up position into the arguments of
         * FragmentCultureListDetails.
         */
        private void showNextFragment()
        {

            String id=mAllEventEntity.getId();
            String name = mAllEventEntity.getEventName();
            String eventlocation = mAllEventEntity.getVenueLocation();
            FragmentCultureListDetails fragmentCultureListDetails = new FragmentCultureListDetails();
            Bundle bundle = new Bundle();
            // The id goes under "culevent", the name under "alllist" and the venue under
            // "eventlocation"; these keys are what the details screen receives.
            bundle.putSerializable("culevent", id);
            bundle.putString("alllist",name);
            bundle.putString("eventlocation",eventlocation);
            // Either value is null when geocoding failed.
            bundle.putString("lat",mLatitude);
            bundle.putString("lng", mLongitude);
            fragmentCultureListDetails.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // frame6 is the same container FragmentCulture uses, and the back stack entry lets
            // Back return to this event list.
            fragmentTransaction.replace(R.id.frame6, fragmentCultureListDetails);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
