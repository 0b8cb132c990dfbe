/*
 * Binds each event to a row showing its name, venue, a start-to-end line, day and month, in Times
 * New Roman loaded from the app assets. getView inflates a new row on each call and looks up each
 * TextView again. It writes those lookups into fields that every call overwrites before using
 * them. Both the superclass and the inflater work from the activity's application context.
 */
package com.lw.hpnhyd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.entity.AllEventEntity;
import com.lw.hpnhyd.utils.Utils;

import java.util.List;

public class CategoriesListAdapter extends ArrayAdapter {

    private List<AllEventEntity> list;
    private Context context;

    /**
     * These hold whichever row was bound most recently; each getView call reassigns them before
     * touching them.
     */
    private TextView mMonth;
    private TextView mEventDetails;
    private TextView mEventDate;
    private TextView mEventName;
    private TextView mEventAddress;


    public CategoriesListAdapter(final FragmentActivity context, List<AllEventEntity> catevententities) {
        // The application context, not the activity itself, backs the adapter and its inflater.
        super(context.getApplicationContext(), R.layout.sportlistadapter, catevententities);
        this.list = catevententities;
        this.context = context.getApplicationContext();

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The font is read from assets on every call, since no earlier view is reused.
        final Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/Times New Roman.ttf");

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is replaced by a fresh inflation, so the recycled view passed in is
        // discarded.
        convertView = mInflater.inflate(R.layout.sportlistadapter, null);

        final AllEventEntity entity = (AllEventEntity) getItem(position);

        mEventName = (TextView) convertView.findViewById(R.id.spname);
        mEventName.setText(Utils.toCamelCase(entity.getEventName()));
        mEventName.setTypeface(tf);

        mEventAddress = (TextView) convertView.findViewById(R.id.spaddress);
        mEventAddress.setText(entity.getVenueLocation());
        mEventAddress.setTypeface(tf);

        mEventDetails = (TextView) convertView.findViewById(R.id.spdetails);
        // The start and end are formatted the same way and joined by a hyphen.
        mEventDetails.setText(Utils.chatFormatDate(entity.getStartDate()) +"-"+ Utils.chatFormatDate(Long.valueOf(entity.getEndDate())));
        mEventDetails.setTypeface(tf);

        mEventDate = (TextView) convertView.findViewById(R.id.spdate);
        // The day and the month both come from the same start date, split across two views.
        mEventDate.setText(Utils.getIssueFormattedDate(entity.getStartDate()));
        mEventDate.setTypeface(tf);

        mMonth = (TextView) convertView.findViewById(R.id.spmonth);
        mMonth.setText(Utils.getIssueFormattedMonth(entity.getStartDate()));
        mMonth.setTypeface(tf);

        return convertView;
    }
}
