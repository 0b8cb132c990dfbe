/*
 * Shows one event's details. onCreateView binds the text views, hands the coordinates to a child
 * FragmentCategoriesMap, and starts GetCatListDetails. That task fetches an EventDetailsEntity for
 * the "event" argument on a worker thread and passes it to populateData on the UI thread. The task
 * and its progress dialog are kept in fields so that onDestroyView can stop and close them.
 * populateData writes into views bound in onCreateView, so it can run only after onCreateView has
 * finished.
 */
package com.lw.hpnhyd.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import static android.content.ContentValues.TAG;

public class FragmentCategoriesListDetails  extends Fragment {

    private String mName, mLongitude;
    private String mLatitude;
    private Context context;
    /**
     * Written by the worker thread in doInBackground and read in onPostExecute on the UI thread.
     * It stays null when there is no id or the first request throws.
     */
    private EventDetailsEntity mCateventDetails;
    /**
     * Created in onPreExecute and dismissed in onPostExecute or onDestroyView, whichever comes
     * first.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Kept so onDestroyView can cancel a running fetch. It is null until a fetch starts and stays
     * null when there is no network.
     */
    private GetCatListDetails mGetCatListDetails;
    private String mCatListId;
    private String mVenulocation;
    private TextView mSportname;
    private TextView mContactperson, mContactPersonname, mLocationde, mLandmarkde;
    private TextView mSportdetails, mSportdis, mStatede;
    private TextView mAddress, mPincodede, mCityde, mLocationv, mVenueaddress, mLandmark, mCity, mStates, mPincode;
    private TextView mContacNumberde, mContacNumber, mAddressde, mAddresst;
    private TextView mEnddate;
    private TextView mDate, mEventtype;
    private TextView mModeOfEntryde, mModeOfEntry;
    private TextView mPrice, mPricede;
    private TextView mWebUrl, mWebUrlde;
    private TextView mNameothPerformers, mPerformerDetailes;
    private TextView mcontactpersondetails;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sportdetails_fragment, container, false);

        // Every text view below gets this face. Typeface.createFromAsset throws if the asset
        // cannot be loaded, so the font file must ship under this exact path.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Times New Roman.ttf");

        FragmentCategoriesMap fragmentCategoriesMap = new FragmentCategoriesMap();
        // The fragment must be created with arguments, or the next line throws on a null bundle.
        // This same Bundle then gains copies of the values under the keys FragmentCategoriesMap
        // reads, and it becomes that child's arguments as well.
        Bundle bundle = getArguments();
        mLatitude = bundle.getString("lat");
        mLongitude = bundle.getString("lng");
        mName = bundle.getString("alllist");
        mVenulocation = bundle.getString("eventlocation");
        bundle.putString("venulocation",mVenulocation);
        bundle.putString("ename",mName);
        bundle.putString("mLatitude",mLatitude);
        bundle.putString("mLongitude",mLongitude);

        RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.RL2);
        // The map is only shown when both coordinates are known
        if (mLatitude == null || mLongitude == null) {
            relativeLayout.setVisibility(view.GONE);
        } else {
            relativeLayout.setVisibility(view.VISIBLE);
            // The child fragment manager ties the map to this fragment. replace swaps out any map
            // already in RL2 rather than stacking a second one.
            fragmentCategoriesMap.setArguments(bundle);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.RL2, fragmentCategoriesMap);
            fragmentTransaction.commit();
        }

        mLandmarkde = (TextView) view.findViewById(R.id.Landmarkde);
        mLandmarkde.setTypeface(tf);

        mLocationde = (TextView) view.findViewById(R.id.Locationde);
        mLocationde.setTypeface(tf);

        mCityde = (TextView) view.findViewById(R.id.Cityde);
        mCityde.setTypeface(tf);

        mStatede = (TextView) view.findViewById(R.id.Statede);
        mStatede.setTypeface(tf);

        mPincodede = (TextView) view.findViewById(R.id.Pincodede);
        mPincodede.setTypeface(tf);

        // A missing "event" entry leaves this null. doInBackground then skips the request, and the
        // dialog opens and closes with nothing filled in.
        mCatListId = getArguments().getString("event", null);
        mSportname = (TextView) view.findViewById(R.id.sporttname);
        mSportname.setTypeface(tf);


        mDate = (TextView) view.findViewById(R.id.sportdate);
        mDate.setTypeface(tf);

        mAddress = (TextView) view.findViewById(R.id.sportlocation);
        mAddress.setTypeface(tf);
        mSportdis = (TextView) view.findViewById(R.id.sportdis);
        mSportdis.setTypeface(tf);

        mSportdetails = (TextView) view.findViewById(R.id.sportdeatails);
        mSportdetails.setTypeface(tf);

        mEnddate = (TextView) view.findViewById(R.id.cenddate);
        mEnddate.setTypeface(tf);

        mContacNumberde = (TextView) view.findViewById(R.id.cContacNumberde);
        mContacNumberde.setTypeface(tf);

        mContactPersonname = (TextView) view.findViewById(R.id.cContactpersonname);
        mContactPersonname.setTypeface(tf);
        mEventtype = (TextView) view.findViewById(R.id.ceventtype);
        mEventtype.setTypeface(tf);

        mAddressde = (TextView) view.findViewById(R.id.cAddressde);
        mAddressde.setTypeface(tf);

        mModeOfEntryde = (TextView) view.findViewById(R.id.cModeOfEntryde);
        mModeOfEntryde.setTypeface(tf);

        mPerformerDetailes = (TextView) view.findViewById(R.id.cperformerdetatiles);
        mPerformerDetailes.setTypeface(tf);

        mPricede = (TextView) view.findViewById(R.id.cPricede);
        mPricede.setTypeface(tf);

        mWebUrlde = (TextView) view.findViewById(R.id.cWebUrlde);
        mWebUrlde.setTypeface(tf);

        mLandmark = (TextView) view.findViewById(R.id.cLandmark);
        mLandmark.setTypeface(tf);

        mContactPersonname = (TextView) view.findViewById(R.id.cContactpersonname);
        mContactPersonname.setTypeface(tf);

        mLocationv = (TextView) view.findViewById(R.id.cLocationv);
        mLocationv.setTypeface(tf);

        mCity = (TextView) view.findViewById(R.id.cCity);
        mCity.setTypeface(tf);

        mStates = (TextView) view.findViewById(R.id.cState);
        mStates.setTypeface(tf);

        mPincode = (TextView) view.findViewById(R.id.cPincode);
        mPincode.setTypeface(tf);

        mNameothPerformers = (TextView) view.findViewById(R.id.cNameothPerformers);
        mNameothPerformers.setTypeface(tf);

        mcontactpersondetails = (TextView) view.findViewById(R.id.ccontactpersondetails);
        mcontactpersondetails.setTypeface(tf);

        mContactperson = (TextView) view.findViewById(R.id.cContactperson);
        mContactperson.setTypeface(tf);

        mContacNumber = (TextView) view.findViewById(R.id.cContacNumber);
        mContacNumber.setTypeface(tf);

        mAddresst = (TextView) view.findViewById(R.id.cAddresst);
        mAddresst.setTypeface(tf);

        mModeOfEntry = (TextView) view.findViewById(R.id.cModeOfEntry);
        mModeOfEntry.setTypeface(tf);

        mPrice = (TextView) view.findViewById(R.id.cPrice);
        mPrice.setTypeface(tf);

        mWebUrl = (TextView) view.findViewById(R.id.cWebUrl);
        mWebUrl.setTypeface(tf);

        mVenueaddress = (TextView) view.findViewById(R.id.cvenueaddress);
        mVenueaddress.setTypeface(tf);

        // This must be set before the fetch, because both the connectivity check and HttpHelper
        // use it.
        context = getActivity();
        getCatgoriesListDetailsFromServer();
        return view;
    }

    /**
     * Leaving or rotating the screen stops the request and closes its dialog; a new view fetches
     * again.
     */
    @Override
    public void onDestroyView() {
        if (mGetCatListDetails != null) {
            mGetCatListDetails.cancel(true);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Without connectivity only a toast appears. No task starts, so no dialog shows and the views
     * keep their inflated layout text.
     */
    private void getCatgoriesListDetailsFromServer() {
        if (Utils.checkForNetworkConnectivity(context)) {
            mGetCatListDetails = new GetCatListDetails();
            mGetCatListDetails.execute();
        } else {
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the single fetch: onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs on a worker thread. After cancel from onDestroyView, AsyncTask calls
     * onCancelled instead of onPostExecute, so views that are no longer shown are not written.
     */
    public class GetCatListDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHelper httpHelper = new HttpHelper(context);
            if (mCatListId != null) {
                // Any failure is only printed. mCateventDetails then keeps its prior value, which
                // is null on a first fetch, and onPostExecute populates nothing.
                try {
                    mCateventDetails = httpHelper.getEventListDetails(mCatListId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog closes whether or not data arrived.
            mProgressDialog.dismiss();
            if (mCateventDetails != null) {
                populateData(mCateventDetails);
                Log.w(TAG, mCateventDetails.toString());
            }
        }
    }

    /**
     * Copies each entity field into its view, then applies the visibility rules below for price,
     * website and contact number. It must run on the UI thread, as onPostExecute guarantees.
     */
    private void populateData(EventDetailsEntity cateventDetails) {
        mSportname.setText(Utils.toCamelCase(cateventDetails.getEventName()));
        mDate.setText(Utils.getIssueFormattedFulldate(cateventDetails.getStartDate()));
        mAddress.setText(cateventDetails.getVenueLocation());
        mSportdis.setText(cateventDetails.getDescriptionOfEvent());
        mEnddate.setText(Utils.getIssueFormattedFulldate(cateventDetails.getEndDate()));
        mContactPersonname.setText(cateventDetails.getContactPerson());
        mAddressde.setText(cateventDetails.getContactPersonAddress());
        mEventtype.setText(cateventDetails.getTypeofeventname());
        mWebUrlde.setText(cateventDetails.getWebsite());
        mPricede.setText(cateventDetails.getPrice());
        mPerformerDetailes.setText(cateventDetails.getNameofthePerformer());
        mLandmark.setText(cateventDetails.getVenueLandmark());
        mContactPersonname.setText(cateventDetails.getContactPerson());
        mLocationv.setText(cateventDetails.getVenueLocation());
        mCity.setText(cateventDetails.getVenueCity());
        // This runs after the description text is set, because Linkify scans the text currently in
        // the view. Phone numbers in the description become tappable links.
        Linkify.addLinks(mSportdis, Linkify.PHONE_NUMBERS);
        mStates.setText(cateventDetails.getVenueState());
        mPincode.setText(cateventDetails.getPincode());

        // Turns the code into a label: 1 is Free, 2 is Ticket, and any other value, such as 0 or
        // 3, is Invitation.
        if (cateventDetails.getModeofentry() == 1) {
            mModeOfEntryde.setText("Free");
        } else if (cateventDetails.getModeofentry() == 2) {
            mModeOfEntryde.setText("Ticket");
        } else {
            mModeOfEntryde.setText("Invitation");
        }

        /*If Mode of Entry is Free (1) or Invitation (3) Price Detail Should Not be Visible Here*/
        if (cateventDetails.getModeofentry() == 1 || cateventDetails.getModeofentry() == 3) {
            mPricede.setVisibility(View.GONE);
            mPrice.setVisibility(View.GONE);
        } else {
            // For example, a mode of 2 shows both price views. A mode of 4 is labelled Invitation
            // but, being neither 1 nor 3, still shows the price.
            mPricede.setVisibility(View.VISIBLE);
            mPrice.setVisibility(View.VISIBLE);
            mPricede.setText(cateventDetails.getPrice());
        }

        // Only null hides the website row. An empty string is not null, so it keeps the row
        // visible with blank text.
        if (cateventDetails.getWebsite() == null) {
            mWebUrlde.setVisibility(View.GONE);
            mWebUrl.setVisibility(View.GONE);
        } else {
            mWebUrlde.setText(cateventDetails.getWebsite());

        }
        // The mobile number follows the same rule: null hides both the label and the value, while
        // an empty string stays visible.
        if (cateventDetails.getContactPersonMobile() == null) {

            mContacNumber.setVisibility(View.GONE);
            mContacNumberde.setVisibility(View.GONE);
        } else {
            mContacNumberde.setText(cateventDetails.getContactPersonMobile());
        }
    }
}
