/*
 * Renders each event of a culture sub-list as a row with its name, venue, a start-to-end line, day
 * and month, all in Times New Roman read from the app assets. Each getView call inflates the
 * culturesubadaptor layout afresh, finds all five TextViews by id and fills them from the item at
 * that position. The view fields are scratch slots that the latest call overwrites, and inflation
 * runs through the activity's application context.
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

public class CultreListAdaptor extends ArrayAdapter {

    /**
     * The same list handed to the superclass, which getItem reads from.
     */
    private List<AllEventEntity> mList;
    private Context context;

    private TextView mMonth;
    private TextView mEventDetails;
    private TextView mEventDate;
    private TextView mEventName;
    private TextView mEventAddress;


    public CultreListAdaptor(final FragmentActivity context, List<AllEventEntity> catevententities) {
        // The adapter is built on the application context rather than on the activity passed in.
        super(context.getApplicationContext(), R.layout.culturesubadaptor, catevententities);
        this.mList = catevententities;
        this.context = context.getApplicationContext();

    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The font asset is loaded again on each call because every row is built from scratch.
        final Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/Times New Roman.ttf");

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated every time, so whatever view the list offers for recycling goes
        // unused.
        convertView = mInflater.inflate(R.layout.culturesubadaptor, null);

        final AllEventEntity entity = (AllEventEntity) getItem(position);

        mEventName = (TextView) convertView.findViewById(R.id.csspname);
        mEventName.setText(Utils.toCamelCase(entity.getEventName()));
        mEventName.setTypeface(tf);

        mEventAddress = (TextView) convertView.findViewById(R.id.csspaddress);
        mEventAddress.setText(entity.getVenueLocation());
        mEventAddress.setTypeface(tf);

        mEventDetails = (TextView) convertView.findViewById(R.id.csspdetails);
        // Both dates pass through the same formatter, and a hyphen sits between them.
        mEventDetails.setText(Utils.chatFormatDate(entity.getStartDate()) +"-"+ Utils.chatFormatDate(Long.valueOf(entity.getEndDate())));
        mEventDetails.setTypeface(tf);

        mEventDate = (TextView) convertView.findViewById(R.id.csspdate);
        // The day view and the month view each take their part from the start date alone.
        mEventDate.setText(Utils.getIssueFormattedDate(entity.getStartDate()));
        mEventDate.setTypeface(tf);

        mMonth = (TextView) convertView.findViewById(R.id.csspmonth);
        mMonth.setText(Utils.getIssueFormattedMonth(entity.getStartDate()));
        mMonth.setTypeface(tf);

        return convertView;
    }
}
