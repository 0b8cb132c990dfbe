/*
 * Loads one event by the id in the "list" argument and fills a details screen with it, including a
 * map child fragment when coordinates were passed. onCreateView binds the views with a shared
 * font, then starts an AsyncTask that calls HttpHelper off the main thread. The task stores the
 * result in eventDetails, and onPostExecute hands it to populateData, which also links phone
 * numbers found in the description. The task and the progress dialog live in fields so
 * onDestroyView can cancel the one and dismiss the other.
 */
package com.lw.hpnhyd.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.entity.EventDetailsEntity;
import com.lw.hpnhyd.network.HttpHelper;
import com.lw.hpnhyd.utils.Utils;

public class FragmentEventDetails extends Fragment {
    /**
     * A null id, when the "list" argument is absent, makes doInBackground skip the request.
     */
    private String listId;
    /**
     * Held so onDestroyView can cancel the fetch if the view goes away first.
     */
    private GetListDetails getListDetails;
    /**
     * Set by doInBackground and read by onPostExecute. It stays null when the request fails or is
     * skipped.
     */
    EventDetailsEntity eventDetails;

    /**
     * Opened in onPreExecute. It may be dismissed from onPostExecute or onDestroyView.
     */
    ProgressDialog progressDialog;

    private Context context;

    /**
     * Label/value view pairs such as Price/Pricede, WebUrl/WebUrlde and
     * ContacNumber/ContacNumberde are hidden together by populateData.
     */
    private TextView eventname, Date, Address, eventdetails, enddate, ContacNumberde, Contactpersonname, eventtype, Addressde, ModeOfEntryde,
            performerdetatiles, Pricede, WebUrlde, NameothPerformers, Landmark, Locationv, City, State, Pincode, deatails,
            contactpersondetails, ContacNumber, Addresst, ModeOfEntry, Price, WebUrl, Contactperson, venueaddress, Landmarkde, Locationde,
            Cityde, Statede, Pincodede;
    /**
     * String coordinates from the arguments. The map is attached only when both are non-null.
     */
    String lat;
    String lng;
    String ename;
    String venulocation;
    Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Times New Roman.ttf");
        View view = inflater.inflate(R.layout.event_details_fragment, container, false);
        setHasOptionsMenu(true);
        FragmentCategoriesMap fragmentCategoriesMap = new FragmentCategoriesMap();
        // This local holds the arguments bundle itself. The keys put into it below are what the
        // map fragment receives, alongside the original keys.
        Bundle bundle = getArguments();
        listId = getArguments().getString("list", null);
        lat = bundle.getString("lat");
        lng = bundle.getString("lng");
        ename = bundle.getString("alllist");
        venulocation = bundle.getString("eventlocation");

        bundle.putString("venulocation", venulocation);
        bundle.putString("ename", ename);
        bundle.putString("mLatitude", lat);
        bundle.putString("mLongitude", lng);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.RL1);
        // If either coordinate is missing, the RL1 container is hidden and no map fragment is
        // created.
        if (lat != null && lng != null) {
            relativeLayout.setVisibility(view.VISIBLE);
            fragmentCategoriesMap.setArguments(bundle);
            // The child fragment manager keeps the map inside this fragment's lifecycle. replace
            // leaves at most one fragment in RL1.
            android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.RL1, fragmentCategoriesMap);
            fragmentTransaction.commit();

        } else {
            relativeLayout.setVisibility(view.GONE);

        }

        Landmarkde = (TextView) view.findViewById(R.id.Landmarkde);
        Landmarkde.setTypeface(tf);
        Locationde = (TextView) view.findViewById(R.id.Locationde);
        Locationde.setTypeface(tf);
        Cityde = (TextView) view.findViewById(R.id.Cityde);
        Cityde.setTypeface(tf);
        Statede = (TextView) view.findViewById(R.id.Statede);
        Statede.setTypeface(tf);
        Pincodede = (TextView) view.findViewById(R.id.Pincodede);
        Pincodede.setTypeface(tf);

        eventname = (TextView) view.findViewById(R.id.Eventname);
        eventname.setTypeface(tf);
        Date = (TextView) view.findViewById(R.id.date);
        Date.setTypeface(tf);
        Address = (TextView) view.findViewById(R.id.location);
        Address.setTypeface(tf);
        eventdetails = (TextView) view.findViewById(R.id.fulldeatails);
        eventdetails.setTypeface(tf);
        enddate = (TextView) view.findViewById(R.id.enddate);
        enddate.setTypeface(tf);
        ContacNumberde = (TextView) view.findViewById(R.id.ContacNumberde);
        ContacNumberde.setTypeface(tf);
        Contactpersonname = (TextView) view.findViewById(R.id.Contactpersonname);
        Contactpersonname.setTypeface(tf);
        eventtype = (TextView) view.findViewById(R.id.eventtype);
        eventtype.setTypeface(tf);
        Addressde = (TextView) view.findViewById(R.id.Addressde);
        Addressde.setTypeface(tf);
        ModeOfEntryde = (TextView) view.findViewById(R.id.ModeOfEntryde);
        ModeOfEntryde.setTypeface(tf);
        performerdetatiles = (TextView) view.findViewById(R.id.performerdetatiles);
        performerdetatiles.setTypeface(tf);
        Pricede = (TextView) view.findViewById(R.id.Pricede);
        Pricede.setTypeface(tf);
        WebUrlde = (TextView) view.findViewById(R.id.WebUrlde);
        WebUrlde.setTypeface(tf);


        Landmark = (TextView) view.findViewById(R.id.Landmark);
        Landmark.setTypeface(tf);
        Contactpersonname = (TextView) view.findViewById(R.id.Contactpersonname);
        Contactpersonname.setTypeface(tf);
        Locationv = (TextView) view.findViewById(R.id.Locationv);
        Locationv.setTypeface(tf);
        City = (TextView) view.findViewById(R.id.City);
        City.setTypeface(tf);
        State = (TextView) view.findViewById(R.id.State);
        State.setTypeface(tf);
        Pincode = (TextView) view.findViewById(R.id.Pincode);
        Pincode.setTypeface(tf);
        deatails = (TextView) view.findViewById(R.id.deatails);
        deatails.setTypeface(tf);

        NameothPerformers = (TextView) view.findViewById(R.id.NameothPerformers);
        NameothPerformers.setTypeface(tf);
        contactpersondetails = (TextView) view.findViewById(R.id.contactpersondetails);
        contactpersondetails.setTypeface(tf);
        Contactperson = (TextView) view.findViewById(R.id.Contactperson);
        Contactperson.setTypeface(tf);
        ContacNumber = (TextView) view.findViewById(R.id.ContacNumber);
        ContacNumber.setTypeface(tf);
        Addresst = (TextView) view.findViewById(R.id.Addresst);
        Addresst.setTypeface(tf);
        ModeOfEntry = (TextView) view.findViewById(R.id.ModeOfEntry);
        ModeOfEntry.setTypeface(tf);
        Price = (TextView) view.findViewById(R.id.Price);
        Price.setTypeface(tf);
        WebUrl = (TextView) view.findViewById(R.id.WebUrl);
        WebUrl.setTypeface(tf);
        venueaddress = (TextView) view.findViewById(R.id.VenueAddress);
        venueaddress.setTypeface(tf);

        // Must be assigned before the fetch, because the connectivity check, the toast and
        // HttpHelper read it.
        context = getActivity();
        // The fetch starts only after all views are bound, because populateData writes to them
        // when the task finishes.
        getListDetailsFromServer();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Leaving or rotating the screen stops the request and closes its dialog; a new view fetches
     * again.
     */
    @Override
    public void onDestroyView() {
        if (getListDetails != null) {
            getListDetails.cancel(true);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Offline, the user only gets a toast. The task field stays null and no dialog is shown.
     */
    private void getListDetailsFromServer() {
        if (Utils.checkForNetworkConnectivity(context)) {
            getListDetails = new GetListDetails();
            getListDetails.execute();
        } else {
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * doInBackground returns nothing. Its result reaches the main thread through the eventDetails
     * field, which onPostExecute reads.
     */
    public class GetListDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));

            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHelper httpHelper = new HttpHelper(context);
            // With no id, no request is made, yet the dialog still opens and closes.
            if (listId != null) {
                try {
                    eventDetails = httpHelper.getEventListDetails(listId);

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissing before the null check closes the dialog even when nothing was fetched. A
            // task cancelled by onDestroyView never reaches this method.
            progressDialog.dismiss();
            if (eventDetails != null) {
                populateData(eventDetails);
                Log.w("ContentValues", eventDetails.toString());

            }

        }
    }

    /**
     * Price and website text are written only inside the visibility branches below, unlike the
     * fields set at the top.
     */
    private void populateData(EventDetailsEntity eventList) {
        eventname.setText(Utils.toCamelCase(eventList.getEventName()));
        Date.setText(Utils.getIssueFormattedFulldate(eventList.getStartDate()));
        Address.setText(eventList.getVenueLocation());
        eventdetails.setText(eventList.getDescriptionOfEvent());
        // Turns phone numbers found in the description into tappable links, and must run after
        // setText so it scans the new text.
        Linkify.addLinks(eventdetails, Linkify.PHONE_NUMBERS);
        enddate.setText(Utils.getIssueFormattedFulldate(eventList.getEndDate()));
        Contactpersonname.setText(eventList.getContactPerson());
        Addressde.setText(eventList.getContactPersonAddress());
        eventtype.setText(eventList.getTypeofeventname());
        performerdetatiles.setText(eventList.getNameofthePerformer());

        Landmark.setText(eventList.getVenueLandmark());
        Contactpersonname.setText(eventList.getContactPerson());
        Locationv.setText(eventList.getVenueLocation());
        City.setText(eventList.getVenueCity());
        State.setText(eventList.getVenueState());
        Pincode.setText(eventList.getPincode());

        // Values 1, 2 and 3 map to "Free", "Ticket" and "Invitation". Any other value leaves the
        // text from the layout unchanged.
        if (eventList.getModeofentry() == 1) {
            ModeOfEntryde.setText("Free");
        } else if (eventList.getModeofentry() == 2) {
            ModeOfEntryde.setText("Ticket");


        } else if (eventList.getModeofentry() == 3) {
            ModeOfEntryde.setText("Invitation");
        }


        // The price rows are shown for every mode except 1 and 3. For example, mode 2, or an
        // unmatched mode such as 0, sets Pricede from getPrice().
        if (eventList.getModeofentry() == 1 || eventList.getModeofentry() == 3) {
            Pricede.setVisibility(View.GONE);
            Price.setVisibility(View.GONE);
        } else {
            Pricede.setVisibility(View.VISIBLE);
            Price.setVisibility(View.VISIBLE);
            Pricede.setText(eventList.getPrice());
        }


        // A null website hides both the label and the value. A non-null one is written into
        // WebUrlde.
        if (eventList.getWebsite() == null) {

            WebUrlde.setVisibility(View.GONE);

            WebUrl.setVisibility(View.GONE);
        } else {


            WebUrlde.setText(eventList.getWebsite());
        }


        // When there is no mobile number, both the ContacNumber label and its value are hidden.
        // Otherwise the number is written into ContacNumberde.
        if (eventList.getContactPersonMobile() == null) {

            ContacNumber.setVisibility(View.GONE);

            ContacNumberde.setVisibility(View.GONE);
        } else {


            ContacNumberde.setText(eventList.getContactPersonMobile());
        }


    }
}
