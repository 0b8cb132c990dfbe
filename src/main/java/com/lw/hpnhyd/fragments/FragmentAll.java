/*
 * Shows a list of events fetched from the server, lets the user narrow it either by one picked
 * date or by a set of event categories, and opens a details screen for a tapped event along with
 * the venue's coordinates. onCreateView restores the saved filter labels and, when no events are
 * held yet, starts GetAllList, which fills mEventList in the background and installs it in the
 * list. Both filters read mEventList and install a new AllListAdaptor over a filtered copy. The
 * category filter clears the saved date, and the date filter clears the saved categories once a
 * category filter has run. A list tap sends the venue text to GetCoordinates, whose result feeds
 * showNextFragment.
 */
package com.lw.hpnhyd.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.lw.hpnhyd.R;
import com.lw.hpnhyd.adapter.AllListAdaptor;
import com.lw.hpnhyd.entity.AllEventEntity;
import com.lw.hpnhyd.network.HttpDataHandler;
import com.lw.hpnhyd.network.HttpHelper;
import com.lw.hpnhyd.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so both floating menu buttons share one onClick, which switches
 * on the clicked view's id.
 */
public class FragmentAll extends ListFragment implements View.OnClickListener {

    private FloatingActionButton mFabcalnder, mFabcategorie;
    private FloatingActionMenu mFam;
    /**
     * Today's year, month and day, read each time the date button is pressed and used as the
     * picker's starting selection.
     */
    private int mYear, mMonth, mDay;
    /**
     * Picked date as "d-M-yyyy" text, built from the picker values and then parsed back into
     * mDateformat and mFormatedDate.
     */
    private String mDate;
    /**
     * Full unfiltered event list from the server. It stays null until GetAllList succeeds, and
     * both filter buttons show a please-wait toast instead of opening while it is null.
     */
    private List<AllEventEntity> mEventList;
    /**
     * arrayList holds the latest date-filter result and arrayList2 the latest category result.
     * arrayList2 being non-null is what tells the date button that category boxes exist to be
     * cleared.
     */
    private ArrayList<AllEventEntity> arrayList,arrayList2;
    /**
     * Empty list installed when a category filter matches nothing, so the list shows no rows
     * instead of keeping the previous result.
     */
    ArrayList<AllEventEntity> arrayList3;
    private ListView listView;
    private TextView filter_tv,filter_date,filter_categorie;
    /**
     * The last tapped event, stored by onListItemClick and read by showNextFragment once the
     * coordinate lookup returns.
     */
    private AllEventEntity mAllEventEntity;
    /**
     * These are assigned only when the category dialog is built, so any code touching them must
     * run after that dialog has been opened at least once.
     */
    private CheckBox checkCulture, checkBusiness, checkExhibition, checkFestival, checkSport, checkOther, checkSpiritual;
    private String checked8;
    public GetAllList mGetAllList;
    private Context context;
    private AllListAdaptor mAllListAdaptor;
    /**
     * mEditor edits the "file" preferences, which hold one boolean per category. mEditor2 edits
     * "datefile", which holds the formatted picked date under "mDate".
     */
    private SharedPreferences.Editor mEditor, mEditor2;
    private SharedPreferences mPreferences, mDatePreferences;
    /**
     * Labels compared against each event's type name by the category select handler. A field holds
     * its label when its box is checked and empty text when it is unchecked, and it stays null
     * until the restore or a listener first sets it.
     */
    private String mCulture, mSports, mBusiness, mExhibition, mFestival, mSpiritual, mOthers;
    /**
     * mFormatedDate is the picked day in epoch milliseconds, taken from local midnight. mStartDate
     * and mEndDate hold the current event's start and end on the same scale while the date filter
     * loops.
     */
    private long mFormatedDate, mStartdate, mStartDate, mEndDate;
    private Date mDateformat;
    private LinearLayout mLinearLayoutcategoriesview, mLinearLayoutdateview;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SharedPreferences mSharedPreferences;
    /**
     * Coordinates as text, taken from the geocoding reply and passed to the details screen. Both
     * are reset to null before each parse.
     */
    private String mLatitude, mLongitude;
    /**
     * Held in a field so that both onPostExecute and onDestroyView can dismiss the dialog that
     * GetCoordinates opened.
     */
    private ProgressDialog mProgressDialog;

    public FragmentAll() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The font is loaded from the app's assets and applied to the three filter labels below.
        Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Times New Roman.ttf");
        Log.w("FragmentAll", "onCreateView");
        View view = inflater.inflate(R.layout.all_fragment, container, false);
        mSharedPreferences = getActivity().getSharedPreferences("info", 33554432);

        mFabcalnder = (FloatingActionButton) view.findViewById(R.id.menu_item1);
        mFabcategorie = (FloatingActionButton) view.findViewById(R.id.menu_item2);
        listView = (ListView) view.findViewById(android.R.id.list);
        filter_tv = (TextView) view.findViewById(R.id.filter_tv);
        filter_tv.setTypeface(tf);
        filter_date = (TextView) view.findViewById(R.id.filter_date);
        filter_date.setTypeface(tf);
        filter_categorie = (TextView) view.findViewById(R.id.filter_categorie);
        filter_categorie.setTypeface(tf);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        mLinearLayoutcategoriesview = (LinearLayout) view.findViewById(R.id.categoriesview);
        mLinearLayoutdateview = (LinearLayout) view.findViewById(R.id.dateview);
        // Keeps this fragment instance, and so mEventList, across activity recreation. Together
        // with the null check below, this stops the list from being fetched again each time the
        // view is rebuilt.
        setRetainInstance(true);
        mFam = (FloatingActionMenu) view.findViewById(R.id.fab_menu);
        // The category flags and the picked date live in separate preference files, so each filter
        // can clear its own file without touching the other.
        mPreferences = getActivity().getSharedPreferences("file", Context.MODE_APPEND);
        mDatePreferences = getActivity().getSharedPreferences("datefile", Context.MODE_APPEND);
        mEditor = mPreferences.edit();
        mEditor2 = mDatePreferences.edit();
        // The labels are restored from preferences before any data arrives, so earlier filters
        // show again when the view comes back. showFilteredDate runs second: when a date is saved,
        // it hides the category row that showFileredText may just have shown.
        showFileredText();
        showFilteredDate();

        mFabcalnder.setOnClickListener(this);
        mFabcategorie.setOnClickListener(this);
        // context must be set before getAllListFromServer runs, because that method uses it for
        // the connectivity check and the toast.
        context = getActivity();
        // Events are fetched only when none are held. A retained instance that already has a list
        // reuses it.
        if (mEventList == null) {
            getAllListFromServer();
        }
        return view;
    }

    /**
     * A saved date is shown in its own row, and the category row and label are hidden. With no
     * date saved, only the date row is hidden and the category row is left as showFileredText set
     * it.
     */
    private void showFilteredDate() {
        String datefilter = mDatePreferences.getString("mDate", "");
        if (datefilter != null && datefilter.length() > 0) {
            filter_date.setText(datefilter);
            filter_date.setVisibility(View.VISIBLE);
            mLinearLayoutdateview.setVisibility(View.VISIBLE);
            mLinearLayoutcategoriesview.setVisibility(View.GONE);
            filter_tv.setVisibility(View.GONE);
        } else {
            filter_date.setVisibility(View.GONE);
            mLinearLayoutdateview.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the category label by appending a two-space-prefixed name for each stored flag that
     * is true, in a fixed order. For example, Sports and Others give "  Sports  Others". A flag
     * that is missing counts as false.
     */
    private void showFileredText() {
        String filteredText = "";
        if (mPreferences.getBoolean("mCulture", false)) {
            filteredText = filteredText + "  Cultural";
        }
        if (mPreferences.getBoolean("mSports", false)) {
            filteredText = filteredText + "  Sports";
        }
        if (mPreferences.getBoolean("mBusiness", false)) {
            filteredText = filteredText + "  Business";
        }
        if (mPreferences.getBoolean("mExhibition", false)) {
            filteredText = filteredText + "  Exhibition";
        }
        if (mPreferences.getBoolean("mFestival", false)) {
            filteredText = filteredText + "  Festivals";
        }
        if (mPreferences.getBoolean("mSpiritual", false)) {
            filteredText = filteredText + "  Spiritual";
        }
        if (mPreferences.getBoolean("mOthers", false)) {
            filteredText = filteredText + "  Others";
        }
        // filteredText starts as empty text and is never null here, so the length check alone
        // decides whether the label and its row are shown.
        if (filteredText != null && filteredText.length() > 0) {
            filter_tv.setText(filteredText);
            filter_tv.setVisibility(View.VISIBLE);
            mLinearLayoutcategoriesview.setVisibility(View.VISIBLE);
        } else {
            filter_tv.setVisibility(View.GONE);
            mLinearLayoutcategoriesview.setVisibility(View.GONE);
        }

    }

    /**
     * The background load starts only when a connection is present. Otherwise mEventList stays
     * null, and both filter buttons keep showing the please-wait toast, because this method is
     * called only from onCreateView.
     */
    private void getAllListFromServer() {
        if (Utils.checkForNetworkConnectivity(context)) {
            mGetAllList = new GetAllList();
            mGetAllList.execute();
        } else {
            Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        mAllEventEntity = (AllEventEntity) l.getItemAtPosition(position);
        String loc = mAllEventEntity.getVenueLocation() + "," + mAllEventEntity.getVenueCity();
        // The venue location and city are joined with a comma, and the text is encoded so it can
        // sit in the geocoding query string. For example, "Main Hall,Old Town" becomes
        // "Main%20Hall%2COld%20Town".
        new GetCoordinates().execute(Uri.encode(loc));
    }

    @Override
    public void onClick(View v) {
        // menu_item1 opens the date filter and menu_item2 opens the category filter. Each case
        // checks connectivity and a loaded list before showing its dialog.
        switch (v.getId()) {
            case R.id.menu_item1:

                // Picking a date replaces the category filter. If a category filter has run here,
                // the stored flags are cleared, the boxes unchecked and the last category result
                // emptied. Each uncheck fires that box's listener, which writes false, so the
                // flags end up removed or false and either way read as unchecked.
                if (mEditor != null) {
                    if (arrayList2 != null) {
                        mEditor.clear();
                        checkCulture.setChecked(false);
                        checkSport.setChecked(false);
                        checkBusiness.setChecked(false);
                        checkExhibition.setChecked(false);
                        checkFestival.setChecked(false);
                        checkSpiritual.setChecked(false);
                        checkOther.setChecked(false);
                        arrayList2.clear();
                        mEditor.apply();
                    }

                }
                // A fresh Calendar gives the current date in the device's time zone, which the
                // picker then shows as selected.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog

                if (Utils.checkForNetworkConnectivity(context)) {
                    // The picker filters mEventList in place, so it opens only after the list has
                    // loaded.
                    if (mEventList != null) {

                        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int day) {
                                try {
                                    // The picker counts months from zero, so month index 2 is
                                    // written as 3. The text is parsed back with the same pattern
                                    // to get the time at local midnight of that day.
                                    mDate = day + "-" + (month + 1) + "-" + year;
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-M-yyyy");
                                    mDateformat = simpleDateFormat.parse(mDate);
                                    mFormatedDate = mDateformat.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The formatted date is saved under "mDate", so showFilteredDate
                                // displays it now and again when the view is rebuilt.
                                String formatdate = Utils.chatFormatDate2(mFormatedDate);
                                mEditor2.putString("mDate", formatdate);
                                mEditor2.apply();
                                // arrayList is replaced on every pick rather than appended to.
                                // arrayList1 stays empty and is installed when nothing matches.
                                arrayList = new ArrayList<>();
                                ArrayList<AllEventEntity> arrayList1 = new ArrayList<AllEventEntity>();
                                for (AllEventEntity allEventEntity : mEventList) {

                                    try {
                                        // Each event's start and end go through Utils and are
                                        // parsed with the same "d-M-yyyy" pattern as the picked
                                        // date, so all three values are compared on the same
                                        // day-level scale.
                                        String startdate1 = Utils.getIssueFormattedFulldate2(allEventEntity.getStartDate());
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-M-yyyy");
                                        Date startdate2 = simpleDateFormat.parse(startdate1);
                                        mStartDate = startdate2.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        String enddate1 = Utils.getIssueFormattedFulldate2(allEventEntity.getEndDate());
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-M-yyyy");
                                        Date enddate2 = simpleDateFormat.parse(enddate1);
                                        mEndDate = enddate2.getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Both ends are inclusive. An event running from day 3 to day
                                    // 5 is kept when the picked day is 3, 4 or 5, and dropped for
                                    // day 2 or day 6.
                                    if (mFormatedDate >= mStartDate & mFormatedDate <= mEndDate) {
                                        arrayList.add(allEventEntity);
                                    }
                                }
                                // An empty result installs an empty adapter and shows a toast, so
                                // the previous list does not stay on screen under the new date
                                // label.
                                if (arrayList.size() == 0) {
                                    mAllListAdaptor = new AllListAdaptor(getActivity(), arrayList1);
                                    setListAdapter(mAllListAdaptor);
                                    mAllListAdaptor.notifyDataSetChanged();
                                    Toast.makeText(getContext(), getString(R.string.toast_no_events_on_selected_date), Toast.LENGTH_LONG).show();
                                } else {
                                    mAllListAdaptor = new AllListAdaptor(getActivity(), arrayList);
                                    setListAdapter(mAllListAdaptor);
                                    mAllListAdaptor.notifyDataSetChanged();
                                }
                                // After the menu closes, both labels are refreshed;
                                // showFilteredDate runs last, so the date row wins and the
                                // category row is hidden.
                                mFam.close(true);
                                showFileredText();
                                showFilteredDate();
                            }
                        }, mYear, mMonth, mDay);
                        // The picker can only be left through its own buttons, not by a back press
                        // or an outside tap.
                        datePickerDialog.setCancelable(false);

                        datePickerDialog.setCanceledOnTouchOutside(false);
                        datePickerDialog.show();
                    } else {
                        Toast.makeText(context, getString(R.string.toast_please_wait), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            // Choosing categories replaces the date filter. The date row is hidden and the saved
            // date removed right away, before the dialog is even shown.
            case R.id.menu_item2:
                mLinearLayoutdateview.setVisibility(View.GONE);
                filter_date.setVisibility(View.GONE);

                if (mEditor2 != null) {
                    mEditor2.clear();
                    mEditor2.apply();
                }

                // Same gating as the date button: the dialog needs a connection and a loaded list,
                // otherwise a toast explains why nothing opens.
                if (Utils.checkForNetworkConnectivity(context)) {
                    if (mEventList != null) {
                        // builder.show creates and displays the dialog, and its returned instance
                        // is kept so the select handler can dismiss it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customView = inflater.inflate(R.layout.categoriesdailog, null);
                        builder.setView(customView);
                        builder.create();
                        final AlertDialog alertDialog = builder.show();
                        // The checkbox fields are reassigned each time the dialog opens, so later
                        // code always works on the newest dialog's boxes.
                        Button select = (Button) customView.findViewById(R.id.selectcateg);
                        checkCulture = (CheckBox) customView.findViewById(R.id.Cultural);
                        checkBusiness = (CheckBox) customView.findViewById(R.id.checkBusiness);
                        checkExhibition = (CheckBox) customView.findViewById(R.id.checkExhibition);
                        checkFestival = (CheckBox) customView.findViewById(R.id.checkFestival);
                        checkSpiritual = (CheckBox) customView.findViewById(R.id.Spiritual);
                        checkOther = (CheckBox) customView.findViewById(R.id.Others);
                        checkSport = (CheckBox) customView.findViewById(R.id.Sports);

                        // A box is ticked only when its key exists and holds true. A ticked box
                        // also sets its label field, which the select handler later matches
                        // against event types.
                        if (mPreferences.contains("mCulture") && mPreferences.getBoolean("mCulture", true)) {
                            checkCulture.setChecked(true);
                            mCulture = "Cultural";
                        } else {
                            checkCulture.setChecked(false);
                            checkSport.setChecked(false);
                        }
                        if (mPreferences.contains("mSports") && mPreferences.getBoolean("mSports", true)) {
                            checkSport.setChecked(true);
                            mSports = "Sports";
                        } else {
                            checkSport.setChecked(false);
                        }
                        if (mPreferences.contains("mBusiness") && mPreferences.getBoolean("mBusiness", true)) {
                            checkBusiness.setChecked(true);
                            mBusiness = "Business";
                        } else {
                            checkBusiness.setChecked(false);
                        }
                        if (mPreferences.contains("mExhibition") && mPreferences.getBoolean("mExhibition", true)) {
                            checkExhibition.setChecked(true);
                            mExhibition = "Exhibition";
                        } else {
                            checkExhibition.setChecked(false);
                        }
                        if (mPreferences.contains("mFestival") && mPreferences.getBoolean("mFestival", true)) {
                            checkFestival.setChecked(true);
                            mFestival = "Festivals";
                        } else {
                            checkFestival.setChecked(false);
                        }
                        if (mPreferences.contains("mSpiritual") && mPreferences.getBoolean("mSpiritual", true)) {
                            checkSpiritual.setChecked(true);
                            mSpiritual = "Spiritual";
                        } else {
                            checkSpiritual.setChecked(false);
                        }
                        if (mPreferences.contains("mOthers") && mPreferences.getBoolean("mOthers", true)) {
                            checkOther.setChecked(true);
                            mOthers = "Others";
                        } else {
                            checkOther.setChecked(false);
                        }


                        // Listeners are attached only after the boxes were set from preferences,
                        // so restoring the state writes nothing back. The select handler matches
                        // on the string fields that the restore above and these listeners set,
                        // not on the boxes.
                        checkCulture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The string field and the stored flag are kept in step with the
                                // box. Checking sets the label and writes true, and unchecking
                                // sets empty text and writes false, so a cleared category stops
                                // matching its type name.
                                if (checkCulture.isChecked()) {
                                    mCulture = "Cultural";
                                    mEditor.putBoolean("mCulture", true);
                                    mEditor.apply();
                                } else {
                                    mCulture = "";
                                    mEditor.putBoolean("mCulture", false);
                                    mEditor.apply();
                                }
                            }
                        });

                        // Same pattern for sports. The stored key "mSports" is what
                        // showFileredText and the restore above read.
                        checkSport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (checkSport.isChecked()) {
                                    mSports = "Sports";
                                    mEditor.putBoolean("mSports", true);
                                    mEditor.apply();
                                } else {
                                    mSports = "";
                                    mEditor.putBoolean("mSports", false);
                                    mEditor.apply();
                                }
                            }
                        });


                        // Same pattern for business, under the key "mBusiness".
                        checkBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (checkBusiness.isChecked()) {
                                    mBusiness = "Business";
                                    mEditor.putBoolean("mBusiness", true);
                                    mEditor.apply();
                                } else {
                                    mBusiness = "";
                                    mEditor.putBoolean("mBusiness", false);
                                    mEditor.apply();
                                }
                            }
                        });

                        // Same pattern for exhibitions, under the key "mExhibition".
                        checkExhibition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (checkExhibition.isChecked()) {
                                    mExhibition = "Exhibition";
                                    mEditor.putBoolean("mExhibition", true);
                                    mEditor.apply();
                                } else {
                                    mExhibition = "";
                                    mEditor.putBoolean("mExhibition", false);
                                    mEditor.apply();
                                }
                            }
                        });

                        // Same pattern for festivals. The label is "Festivals", so events match
                        // only when their type name is exactly that text.
                        checkFestival.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (checkFestival.isChecked()) {
                                    mFestival = "Festivals";
                                    mEditor.putBoolean("mFestival", true);
                                    mEditor.apply();
                                } else {
                                    mFestival = "";
                                    mEditor.putBoolean("mFestival", false);
                                    mEditor.apply();
                                }
                            }
                        });

                        // Same pattern for spiritual events, under the key "mSpiritual".
                        checkSpiritual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (checkSpiritual.isChecked()) {
                                    mSpiritual = "Spiritual";
                                    mEditor.putBoolean("mSpiritual", true);
                                    mEditor.apply();
                                } else {
                                    mSpiritual = "";
                                    mEditor.putBoolean("mSpiritual", false);
                                    mEditor.apply();
                                }
                            }
                        });

                        // Same pattern for the others category, under the key "mOthers".
                        checkOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (checkOther.isChecked()) {
                                    mOthers = "Others";
                                    mEditor.putBoolean("mOthers", true);
                                    mEditor.apply();
                                } else {
                                    mOthers = "";
                                    mEditor.putBoolean("mOthers", false);
                                    mEditor.apply();
                                }
                            }
                        });

                        // Applies the chosen categories to mEventList, installs the result as the
                        // list, refreshes the category label, then closes both the dialog and the
                        // floating menu.
                        select.setOnClickListener(new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onClick(View v) {
                                // With no box ticked, the full list is restored instead of an
                                // empty filter result.
                                if (!checkCulture.isChecked() && !checkSport.isChecked() && !checkBusiness.isChecked() && !checkExhibition.isChecked()
                                        && !checkFestival.isChecked() && !checkSpiritual.isChecked() && !checkOther.isChecked()) {
                                    mAllListAdaptor = new AllListAdaptor(getActivity(), mEventList);
                                    setListAdapter(mAllListAdaptor);
                                    mAllListAdaptor.notifyDataSetChanged();
                                } else {
                                    // Both lists are created fresh on each press, so results from
                                    // an earlier selection do not carry over.
                                    arrayList3 = new ArrayList<AllEventEntity>();
                                    arrayList2 = new ArrayList<AllEventEntity>();
                                    for (AllEventEntity allEventEntity : mEventList) {
                                        String mItemcheck = allEventEntity.getTypeofeventname();
                                        // An event is kept when its type name equals any of the
                                        // seven label fields. A field that is still null matches
                                        // nothing, because equals against null is false. For
                                        // example, with only Sports and Others ticked, events
                                        // typed "Sports" or "Others" are kept.
                                        if (mItemcheck.equals(mCulture) || mItemcheck.equals(mSports) || mItemcheck.equals(mBusiness)
                                                || mItemcheck.equals(mExhibition) || mItemcheck.equals(mFestival) || mItemcheck.equals(mSpiritual)
                                                || mItemcheck.equals(mOthers)) {
                                            arrayList2.add(allEventEntity);
                                        }
                                    }
                                    // No matches installs the empty arrayList3 and shows a toast,
                                    // so stale rows are not left on screen.
                                    if (arrayList2.size() == 0) {
                                        mAllListAdaptor = new AllListAdaptor(getActivity(), arrayList3);
                                        setListAdapter(mAllListAdaptor);
                                        mAllListAdaptor.notifyDataSetChanged();
                                        Toast.makeText(context, getString(R.string.toast_no_events), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.w("AllFrag", arrayList2.toString());
                                        mAllListAdaptor = new AllListAdaptor(getActivity(), arrayList2);
                                        setListAdapter(mAllListAdaptor);
                                        mAllListAdaptor.notifyDataSetChanged();
                                        mAllListAdaptor.notifyDataSetInvalidated();
                                    }
                                }
                                // Only the category label is refreshed here, because the date row
                                // was already hidden when the dialog opened.
                                showFileredText();
                                alertDialog.dismiss();
                                mFam.close(true);
                            }
                        });
                        // The dialog cannot be dismissed by a back press or an outside tap, so the
                        // select button is the only way out.
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        break;
                    } else {
                        Toast.makeText(context, getString(R.string.toast_please_wait), Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    Toast.makeText(context, getString(R.string.toast_no_internet), Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity this view was shown in.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Loads the event list off the main thread. Only onPreExecute and onPostExecute touch views,
     * and the progress bar is shown for the duration.
     */
    private class GetAllList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpHelper httpHelper = new HttpHelper(context);
            try {
                // Any exception is only printed, so mEventList keeps its previous value, which is
                // null on a first load. The list then stays empty and both filters keep asking the
                // user to wait.
                mEventList = httpHelper.getEvents(1, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mProgressBar.setVisibility(View.GONE);
            // An adapter is built only for a non-empty result. An empty or failed load leaves the
            // list as it was and just hides the progress bar.
            if (mEventList != null && mEventList.size() > 0) {
                Log.w("ContentValues", mEventList.toString());
                // getActivity is null when the fragment was detached while loading, and the
                // adapter needs an activity to be built.
                if (getActivity() != null) {
                    mAllListAdaptor = new AllListAdaptor(getActivity(), mEventList);
                    setListAdapter(mAllListAdaptor);
                    mAllListAdaptor.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Looks up coordinates for the tapped venue through a geocoding web request and then opens the
     * details screen. A progress dialog is shown while the request runs.
     */
    private class GetCoordinates extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // The dialog is kept in mProgressDialog so onPostExecute can dismiss it, and so can
            // onDestroyView if the view goes first.
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.dialog_loading_events));
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpDataHandler http = null;
            String response = null;
            // Any failure while building or sending the request is swallowed and leaves response
            // null, and onPostExecute handles that case.
            try {
                String address = strings[0];
                http = new HttpDataHandler();
                // The address goes into the URL as passed in; the caller encoded it.
                String url = String.format("https://maps.googleapis.com/maps/api/geocode/json?address=%s", address);
                response = http.getHTTPData(url);
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // The coordinates are reset before parsing, so a failed lookup passes nulls rather
            // than the previous event's coordinates.
            mLatitude = mLongitude = null;
            try {
                // A null or malformed reply, or an empty results array, ends in the catch and
                // leaves both coordinates null.
                JSONObject jsonObject = new JSONObject(s);
                // Latitude and longitude are both read as text from the first result's
                // geometry.location, and the other results are ignored.
                mLatitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .get("lat").toString();
                mLongitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .get("lng").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog is dismissed and navigation happens whether or not parsing succeeded, as
            // long as the fragment is still attached to an activity to navigate in.
            mProgressDialog.dismiss();
            if (getActivity() != null) {
                showNextFragment();
            }
        }

        /**
         * Passes the tapped event's id, name and venue, together with the looked-up coordinates,
         * to a new details fragment, then swaps it into the activity's container.
         */
        private void showNextFragment() {

            Bundle bundle = new Bundle();
            final String id = mAllEventEntity.getId();
            final String name = mAllEventEntity.getEventName();
            final String eventlocation = mAllEventEntity.getVenueLocation();

            FragmentEventDetails fragmentEventDetails = new FragmentEventDetails();

            // The argument keys "list", "alllist", "eventlocation", "lat" and "lng" are what the
            // details fragment must read, so renaming any of them here means changing it there
            // too.
            bundle.putString("list", id);
            bundle.putString("alllist", name);
            bundle.putString("eventlocation", eventlocation);
            bundle.putString("lat", mLatitude);
            bundle.putString("lng", mLongitude);
            fragmentEventDetails.setArguments(bundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The back stack entry is named after the details class. Popping that name inclusively
            // first removes an earlier details entry, so repeated taps do not pile up copies on
            // the back stack.
            String backStateName = fragmentEventDetails.getClass().getName();
            fragmentManager.popBackStack(backStateName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The new fragment replaces the content of frame6, and the entry added next lets the
            // back button return to the list.
            fragmentTransaction.replace(R.id.frame6, fragmentEventDetails);
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
        }
    }
}
