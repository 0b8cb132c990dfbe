/*
 * Shows a grid of event categories and, when one is tapped, loads that category's events, looks up
 * map coordinates for each venue, then opens a cluster map of them. A tap stores the category's id
 * and type in fields, and GetAllList reads them to fetch the events into mEventList. If events
 * came back, GetCoordinates fills in latitude and longitude per event and then replaces frame6
 * with FragmentClusterMapEvents, passing the list. One progress dialog spans both tasks: it is
 * shown before the fetch and dismissed either when no events arrive or after geocoding ends.
 */
package com.lw.hpnhyd.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.adapter.GridviewAdapter;
import com.lw.hpnhyd.entity.AllEventEntity;
import com.lw.hpnhyd.entity.LocationDetailsEntity;
import com.lw.hpnhyd.network.HttpDataHandler;
import com.lw.hpnhyd.network.HttpHelper;
import com.lw.hpnhyd.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentLocationDetails extends Fragment {
    private Toolbar mToolbar;
    private TextView mCurrentLocation;
    private TextView mCurrentEvents;
    private List<AllEventEntity> mEventList;
    /**
     * Grid entries in display order; this order must match vectorArray index for index.
     */
    private ArrayList mList;
    private ProgressDialog mProgressDialog;

    /**
     * Latest geocoded coordinates as text, overwritten for each event in turn.
     */
    private String mLatitude;
    private String mLongitude;

    private Context context;

    private LocationDetailsEntity mAll;
    private LocationDetailsEntity mSports;
    private LocationDetailsEntity mBusiness;
    private LocationDetailsEntity mExhibition;
    private LocationDetailsEntity mFestival;
    private LocationDetailsEntity mSpiritual;
    private LocationDetailsEntity mOther;
    private LocationDetailsEntity mDance;
    private LocationDetailsEntity mMusic;
    private LocationDetailsEntity mTheater;
    private LocationDetailsEntity mOtherCulture;
    private LocationDetailsEntity event12;
    private LocationDetailsEntity mLocationDetailsEntity;
    /**
     * Category of the last tap, read later by GetAllList on its worker thread.
     */
    private String mvectorId;
    private int mType;
    private String mName;
    private GetAllList mGetAllList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.locationdetails_fragment, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        Typeface roboto = Typeface.createFromAsset(getContext().getAssets(),"fonts/Times New Roman.ttf");

        mToolbar = (Toolbar) view.findViewById(R.id.toolbalocation);

        // Each entry pairs an id with a type; the type goes to getEvents along with the id. The
        // same id can recur under a different type, as "4" does for Business and Other Culture.
        mAll = new LocationDetailsEntity("0","All",1);
        mSports = new LocationDetailsEntity("7","Sports",2);
        mBusiness = new LocationDetailsEntity("4","Business",2);
        mExhibition = new LocationDetailsEntity("5","Exhibition",2);
        mFestival = new LocationDetailsEntity("6","Festival",2);
        mSpiritual = new LocationDetailsEntity("1","Spiritual",2);
        mOther = new LocationDetailsEntity("8","Other Events",2);

        mDance = new LocationDetailsEntity("1","Dance",3);
        mMusic = new LocationDetailsEntity("2","Music",3);
        mTheater = new LocationDetailsEntity("3","Theatre",3);
        mOtherCulture = new LocationDetailsEntity("4","Other Culture",3);

        mList = new ArrayList();
        mList.add(mAll);
        mList.add(mSports);
        mList.add(mBusiness);
        mList.add(mExhibition);
        mList.add(mFestival);
        mList.add(mSpiritual);
        // Theatre is added before Dance here, and vectorArray uses the same order.
        mList.add(mTheater);
        mList.add(mDance);
        mList.add(mMusic);
        mList.add(mOtherCulture);
        mList.add(mOther);

        mToolbar.setTitle("Happening Hyderabad");

        // Icons in the same order as mList, so drawable i belongs to entry i: vectortheater sits
        // at index 6, matching mTheater.
        Integer vectorArray[] = {R.drawable.vectorall,R.drawable.vectorsports,R.drawable.vectorbusiness,R.drawable.vectorexhibition,R.drawable.vectorfestival,R.drawable.vectorspiritual
                ,R.drawable.vectortheater,R.drawable.vectordance,R.drawable.vectormusic,R.drawable.vectorotherculture,R.drawable.vectorotherevents};



        GridviewAdapter gridviewAdapter = new GridviewAdapter(this,mList,vectorArray);
        gridView.setAdapter(gridviewAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Utils.checkForNetworkConnectivity(context)) {
                    // Copies the category into fields before starting the task, because the task
                    // takes no parameters and reads them from there.
                    mLocationDetailsEntity = (LocationDetailsEntity) parent.getItemAtPosition(position);
                    mvectorId = mLocationDetailsEntity.getId();
                    mName = mLocationDetailsEntity.getVectorName();
                    mType = mLocationDetailsEntity.getType();
                    getAllListFromServer();
                }
                else
                {
                    Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        context = getActivity();
        return view;
    }

    private void getAllListFromServer() {
        // Checks connectivity again so that callers other than the grid listener are guarded as
        // well.
        if (Utils.checkForNetworkConnectivity(context)) {
            mGetAllList = new GetAllList();
            mGetAllList.execute();
        } else {
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }
    
    private class GetAllList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog stays up across both tasks; only the two later dismiss calls close it.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            HttpHelper httpHelper = new HttpHelper(context);
            try {
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread.
                mEventList = httpHelper.getEvents(mType, mvectorId);
            } catch (Exception e) {
                // A failed request must not leave the previous kind's events to be mapped.
                mEventList = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A null list (failed request) and an empty list both end here with the "no events"
            // toast.
            if (mEventList != null && mEventList.size() > 0) {
                Log.w("ContentValues", mEventList.toString());
                // Passes control to the geocoding step while the progress dialog is still showing.
                new GetCoordinates().execute(String.valueOf(mEventList));
            } else {
                mProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.toast_no_events), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GetCoordinates extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Sends one geocode request per event, one after another, so total time grows with the
            // number of events.
            for (int i = 0; i < mEventList.size(); i++) {
                try {
                    Log.w("LocDetails", "for loop index :" + i);
                    HttpDataHandler http = new HttpDataHandler();
                    // The venue and city are joined with a comma and then URL-encoded. For
                    // example, "Hitex" and "Hyderabad" become "Hitex%2CHyderabad", and spaces
                    // become "+".
                    String destAddress = mEventList.get(i).getVenueLocation() + "," + mEventList.get(i).getVenueCity();
                    String address = String.format("https://maps.googleapis.com/maps/api/geocode/json?address=%s", URLEncoder.encode(destAddress, "UTF-8"));
                    String stream = http.getHTTPData(address);
                    JSONObject jsonObject = new JSONObject(stream);
                    // Only the first geocode result is used; an empty results array throws.
                    mLatitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location")
                            .get("lat").toString();
                    mLongitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                            .getJSONObject("geometry").getJSONObject("location")
                            .get("lng").toString();
                    Log.w("LocDetails", mLatitude + " " + mLongitude);
                    // The coordinates arrive as JSON numbers turned into strings, so they are
                    // parsed back to double before being stored on the event.
                    mEventList.get(i).setLatitude(Double.parseDouble(mLatitude));
                    mEventList.get(i).setLongitude(Double.parseDouble(mLongitude));

                } catch (Exception e) {
                    // A failed lookup leaves this event without coordinates; the next ones go on.
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.w("LocDetails", mEventList.toString());
            // Navigation runs even when some lookups failed, so some events can reach the map
            // without coordinates.
            mProgressDialog.dismiss();
            showNextFragment();
        }

        private void showNextFragment() {
            Bundle bundle = new Bundle();
            // The cast requires mEventList to be an ArrayList of Parcelable events; the map
            // fragment reads it under the key "list".
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) mEventList);
            Fragment frag1 = new FragmentClusterMapEvents();
            FragmentManager fm1 = getActivity().getSupportFragmentManager();
            FragmentTransaction ft1 = fm1.beginTransaction();
            ft1.replace(R.id.frame6, frag1);
            // Arguments are set before commit, so the map fragment has the list when it is
            // created.
            frag1.setArguments(bundle);
            // Pressing Back pops this transaction and returns to the category grid.
            ft1.addToBackStack(null);
            ft1.commit();

        }

    }
}
