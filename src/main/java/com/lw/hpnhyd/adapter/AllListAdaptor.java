/*
 * Binds each event in a list to a row showing its name, venue, day, month and a start-to-end line,
 * in a Times New Roman font loaded from the app assets. getView inflates a row only when the list
 * view supplies no recycled view. It keeps the looked-up TextViews in a ViewHolder stored as the
 * view's tag, so a reused row only has its texts set again. Count and item lookups read the same
 * list object that was given to the superclass.
 */
package com.lw.hpnhyd.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

public class AllListAdaptor extends ArrayAdapter{

    /**
     * Same list object passed to the superclass, so getCount and getItem agree with ArrayAdapter's
     * own view of the data.
     */
    private List<AllEventEntity> mEventList;
    private Context context;
    /**
     * Holder for the row being bound in the current getView call; every call reassigns it, either
     * to a new object or to the recycled view's tag.
     */
    private ViewHolder mHolder;

    public AllListAdaptor(final FragmentActivity context , List<AllEventEntity> eventList) {
        super(context, R.layout.allcustomlistadaptor,eventList);
        mEventList = eventList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mEventList.size();
    }


    @Override
    public Object getItem(final int location) {
        return mEventList.get(location);
    }

    @Override
    public long getItemId(final int position) {
        // Row ids are just positions, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AllEventEntity event =(AllEventEntity) getItem(position);

        // Only freshly inflated rows load the font and look up their TextViews; recycled rows
        // already carry both.
        if(convertView == null){

            final Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/Times New Roman.ttf");

            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.allcustomlistadaptor, null);

            mHolder = new ViewHolder();


            mHolder.ename = (TextView)convertView.findViewById(R.id.Ename);
            mHolder.ename.setTypeface(tf);

            mHolder.emonth = (TextView)convertView.findViewById(R.id.month);
            mHolder.emonth.setTypeface(tf);

            mHolder.eaddress = (TextView)convertView.findViewById(R.id.Eaddress);
            mHolder.eaddress.setTypeface(tf);

            mHolder.edate = (TextView)convertView.findViewById(R.id.Edate);
            mHolder.edate.setTypeface(tf);

            mHolder.Esmalldetails = (TextView)convertView.findViewById(R.id.Esmalldetails);
            mHolder.Esmalldetails.setTypeface(tf);

            // The tag carries the holder so that a recycled row can skip the findViewById lookups.
            convertView.setTag(mHolder);

        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // All five texts are set on every call, new row or recycled, so no text from a previously
        // shown event stays visible.
        mHolder.ename.setText(Utils.toCamelCase(event.getEventName()));
        mHolder.eaddress.setText(event.getVenueLocation());
        mHolder.edate.setText(Utils.getIssueFormattedDate(event.getStartDate()));
        mHolder.emonth.setText(Utils.getIssueFormattedMonth(event.getStartDate()));
        // The formatted start and end go into one line, joined by a hyphen.
        mHolder.Esmalldetails.setText(Utils.chatFormatDate(event.getStartDate()) +"-"+ Utils.chatFormatDate(Long.valueOf(event.getEndDate())));

        return convertView;
    }


     static class ViewHolder{

          private TextView emonth;
          private TextView eaddress;
          private TextView edate;
          private TextView Esmalldetails;
          private TextView ename;

    }
}
