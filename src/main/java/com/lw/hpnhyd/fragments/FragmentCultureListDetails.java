/*
 * Shows the full details of one cultural event: the id from the fragment arguments is sent through
 * HttpHelper on a background AsyncTask, and the returned EventDetailsEntity is written into the
 * text views. onCreateView binds every view and applies the font, mounts a map child fragment when
 * coordinates were passed, and only then starts the fetch, because populateData writes into those
 * views. The task, the progress dialog and the fetched entity are fields, so onDestroyView can
 * cancel the task and close the dialog. The map receives the same arguments bundle under extra
 * keys.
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

public class FragmentCultureListDetails extends Fragment {
    /**
     * Read from the "culevent" argument. When it is null, doInBackground makes no request, so the
     * entity stays unset and nothing is populated.
     */
    private String catlistId;
    /**
     * Kept so onDestroyView can cancel a request that is still running.
     */
    private GetCulListDetails getCulListDetails;
    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute.
     */
    private EventDetailsEntity cateventDetails;


    /**
     * Shown by the task's onPreExecute and closed either by onPostExecute or by onDestroyView,
     * whichever runs first.
     */
    private ProgressDialog progressDialog;
    private Context context;

    /**
     * Label and value views. populateData hides pairs such as Price/Pricede, WebUrl/WebUrlde and
     * ContacNumber/ContacNumberde together, and writes text only into some of these views.
     */
    private TextView sportname, Date, Address, sportdis, sportdetails, enddate, ContacNumberde, Contactpersonname, eventtype,
            Addressde, ModeOfEntryde, performerdetatiles, Pricede, WebUrlde, NameothPerformers, Landmark, Locationv, City,
            State, Pincode, contactpersondetails, ContacNumber, Addresst, ModeOfEntry, Price, WebUrl, Contactperson, venueaddress, Landmarkde,
            Locationde, Cityde, Statede, Pincodede;
    /**
     * Coordinates arrive as strings from the arguments. Both must be non-null for the map to be
     * shown.
     */
    private String lat;
    private String lng;
    private String ename;
    private String venulocation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.culture_details_fragment, container, false);
        // The font is loaded from the assets each time the view is created, then applied to every
        // TextView bound below.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Times New Roman.ttf");
        FragmentCategoriesMap fragmentCategoriesMap = new FragmentCategoriesMap();
        // This is the fragment's own arguments bundle. The keys added below go into it, and the
        // same bundle is then handed to the map fragment, so "lat" is also found there as
        // "mLatitude".
        Bundle bundle = getArguments();
        lat = bundle.getString("lat");
        lng = bundle.getString("lng");
        ename = bundle.getString("alllist");
        venulocation = bundle.getString("eventlocation");
        bundle.putString("venulocation", venulocation);
        bundle.putString("ename", ename);
        bundle.putString("mLatitude", lat);
        bundle.putString("mLongitude", lng);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.cdRL2);
        // The map container is shown only when both coordinates are present. If either is missing,
        // it is GONE and no map fragment is attached.
        if (lat != null && lng != null) {
            relativeLayout.setVisibility(view.VISIBLE);
            fragmentCategoriesMap.setArguments(bundle);
            // The child fragment manager ties the map to this fragment's lifecycle. replace swaps
            // out any fragment already in cdRL2 instead of adding a second one.
            android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.cdRL2, fragmentCategoriesMap);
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


        // A null default here means a missing argument reaches doInBackground as null, and no
        // request is made.
        catlistId = getArguments().getString("culevent", null);
        sportname = (TextView) view.findViewById(R.id.cdsporttname);
        sportname.setTypeface(tf);
        Date = (TextView) view.findViewById(R.id.cdsportdate);
        Date.setTypeface(tf);
        Address = (TextView) view.findViewById(R.id.cdsportlocation);
        Address.setTypeface(tf);
        sportdis = (TextView) view.findViewById(R.id.cdsportdis);
        sportdis.setTypeface(tf);
        sportdetails = (TextView) view.findViewById(R.id.cdsportdeatails);
        sportdetails.setTypeface(tf);
        enddate = (TextView) view.findViewById(R.id.cdcenddate);
        enddate.setTypeface(tf);
        ContacNumberde = (TextView) view.findViewById(R.id.cdcContacNumberde);
        ContacNumberde.setTypeface(tf);
        Contactpersonname = (TextView) view.findViewById(R.id.cdcContactpersonname);
        Contactpersonname.setTypeface(tf);
        eventtype = (TextView) view.findViewById(R.id.cdceventtype);
        eventtype.setTypeface(tf);
        Addressde = (TextView) view.findViewById(R.id.cdcAddressde);
        Addressde.setTypeface(tf);
        ModeOfEntryde = (TextView) view.findViewById(R.id.cdcModeOfEntryde);
        ModeOfEntryde.setTypeface(tf);
        performerdetatiles = (TextView) view.findViewById(R.id.cdcperformerdetatiles);
        performerdetatiles.setTypeface(tf);
        Pricede = (TextView) view.findViewById(R.id.cdcPricede);
        Pricede.setTypeface(tf);
        WebUrlde = (TextView) view.findViewById(R.id.cdcWebUrlde);
        WebUrlde.setTypeface(tf);


        Landmark = (TextView) view.findViewById(R.id.cdcLandmark);
        Landmark.setTypeface(tf);
        Contactpersonname = (TextView) view.findViewById(R.id.cdcContactpersonname);
        Contactpersonname.setTypeface(tf);
        Locationv = (TextView) view.findViewById(R.id.cdcLocationv);
        Locationv.setTypeface(tf);
        City = (TextView) view.findViewById(R.id.cdcCity);
        City.setTypeface(tf);
        State = (TextView) view.findViewById(R.id.cdcState);
        State.setTypeface(tf);
        Pincode = (TextView) view.findViewById(R.id.cdcPincode);
        Pincode.setTypeface(tf);


        NameothPerformers = (TextView) view.findViewById(R.id.cdcNameothPerformers);
        NameothPerformers.setTypeface(tf);
        contactpersondetails = (TextView) view.findViewById(R.id.cdccontactpersondetails);
        contactpersondetails.setTypeface(tf);
        Contactperson = (TextView) view.findViewById(R.id.cdcContactperson);
        Contactperson.setTypeface(tf);
        ContacNumber = (TextView) view.findViewById(R.id.cdcContacNumber);
        ContacNumber.setTypeface(tf);
        Addresst = (TextView) view.findViewById(R.id.cdcAddresst);
        Addresst.setTypeface(tf);
        ModeOfEntry = (TextView) view.findViewById(R.id.cdcModeOfEntry);
        ModeOfEntry.setTypeface(tf);
        Price = (TextView) view.findViewById(R.id.cdcPrice);
        Price.setTypeface(tf);
        WebUrl = (TextView) view.findViewById(R.id.cdcWebUrl);
        WebUrl.setTypeface(tf);
        venueaddress = (TextView) view.findViewById(R.id.cdcvenueaddress);
        venueaddress.setTypeface(tf);
        // Must be set before the fetch below, because the connectivity check, the toast and
        // HttpHelper all use it.
        context = getActivity();
        // Started last, so every view that populateData touches is already bound when
        // onPostExecute runs.
        getCatgoriesListDetailsFromServer();

        return view;
    }

    /**
     * Leaving or rotating the screen stops the request and closes its dialog; a new view fetches
     * again.
     */
    @Override
    public void onDestroyView() {
        if (getCulListDetails != null) {
            getCulListDetails.cancel(true);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Without connectivity, only a toast is shown: no task is created and no dialog appears, so
     * onDestroyView finds both fields null.
     */
    private void getCatgoriesListDetailsFromServer() {
        if (Utils.checkForNetworkConnectivity(context)) {
            getCulListDetails = new GetCulListDetails();
            getCulListDetails.execute();
        } else {
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs off it, so the
     * only result handed back is the cateventDetails field.
     */
    public class GetCulListDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHelper httpHelper = new HttpHelper(context);
            // A null id skips the request, but the dialog is still shown and then dismissed.
            if (catlistId != null) {
                try {
                    cateventDetails = httpHelper.getEventListDetails(catlistId);

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is closed before the null check, so it also closes when no data came
            // back. Once onDestroyView has cancelled the task, AsyncTask does not call this
            // method.
            progressDialog.dismiss();
            if (cateventDetails != null) {
                populateData(cateventDetails);
                Log.w("ContentValues", cateventDetails.toString());
            }

        }
    }

    /**
     * Writes the entity into the views, then adjusts visibility by mode of entry, website and
     * mobile number. Fields that are set early, such as the price and website, are written again
     * in the visible branches below.
     */
    private void populateData(EventDetailsEntity cateventDetails) {
        sportname.setText(Utils.toCamelCase(cateventDetails.getEventName()));
        Date.setText(Utils.getIssueFormattedFulldate(cateventDetails.getStartDate()));
        Address.setText(cateventDetails.getVenueLocation());
        sportdis.setText(cateventDetails.getDescriptionOfEvent());
        enddate.setText(Utils.getIssueFormattedFulldate(cateventDetails.getEndDate()));
        Contactpersonname.setText(cateventDetails.getContactPerson());
        Addressde.setText(cateventDetails.getContactPersonAddress());
        eventtype.setText(cateventDetails.getTypeofeventname());
        WebUrlde.setText(cateventDetails.getWebsite());
        Pricede.setText(cateventDetails.getPrice());
        performerdetatiles.setText(cateventDetails.getNameofthePerformer());

        Landmark.setText(cateventDetails.getVenueLandmark());
        Contactpersonname.setText(cateventDetails.getContactPerson());
        Locationv.setText(cateventDetails.getVenueLocation());
        City.setText(cateventDetails.getVenueCity());
        State.setText(cateventDetails.getVenueState());
        Pincode.setText(cateventDetails.getPincode());

        // Mode 1 shows "Free" and mode 2 shows "Ticket". Every other value, for example 0 or 3,
        // falls through to "Invitation".
        if (cateventDetails.getModeofentry() == 1) {
            ModeOfEntryde.setText("Free");
        } else if (cateventDetails.getModeofentry() == 2) {
            ModeOfEntryde.setText("Ticket");
        } else {
            ModeOfEntryde.setText("Invitation");
        }


        // The price rows are hidden only for modes 1 and 3. Mode 2 shows both views with
        // getPrice(), and so does any other value such as 0.
        if (cateventDetails.getModeofentry() == 1 || cateventDetails.getModeofentry() == 3) {
            Pricede.setVisibility(View.GONE);
            Price.setVisibility(View.GONE);
        } else {
            Pricede.setVisibility(View.VISIBLE);
            Price.setVisibility(View.VISIBLE);
            Pricede.setText(cateventDetails.getPrice());
        }


        // With no website, both the label and the value are hidden. Otherwise the text is written
        // and the views keep their layout visibility.
        if (cateventDetails.getWebsite() == null) {

            WebUrlde.setVisibility(View.GONE);

            WebUrl.setVisibility(View.GONE);
        } else {


            WebUrlde.setText(cateventDetails.getWebsite());
        }


        // A null mobile number hides both the label and the value. Otherwise the number is shown
        // in ContacNumberde.
        if (cateventDetails.getContactPersonMobile() == null) {

            ContacNumber.setVisibility(View.GONE);

            ContacNumberde.setVisibility(View.GONE);
        } else {


            ContacNumberde.setText(cateventDetails.getContactPersonMobile());
        }


    }
}
