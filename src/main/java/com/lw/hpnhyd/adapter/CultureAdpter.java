/*
 * Fills culture tiles with a description, a name over an image, the image resource and an event
 * count, using Times New Roman from the app assets. getView builds a ViewHolder only for freshly
 * inflated tiles and reads it back from the tag of recycled ones. sortBycount sorts the backing
 * list in place by count, largest first, and notifies the view. The list kept in mList is the same
 * object given to the superclass, so the sort changes what getItem returns.
 */
package com.lw.hpnhyd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.entity.CultureEntity;
import com.lw.hpnhyd.fragments.FragmentCulture;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CultureAdpter extends ArrayAdapter {

    /**
     * Shared with the superclass; sortBycount reorders this very list.
     */
    private List<CultureEntity> mList;
    private Context context;
    /**
     * Holder for the tile bound in the current call, reassigned on every getView.
     */
    private ViewHolder mHolder;


    public  CultureAdpter(final FragmentCulture context,  List<CultureEntity> mList) {
            super(context.getContext(), R.layout.cultureadapter, mList);
            this.mList = mList;
            this.context = context.getContext();
        }

        @NonNull
        @Override
        public View getView (int position, View convertView, ViewGroup parent){
        final CultureEntity entity = (CultureEntity) getItem(position);

        // Only new tiles are given the font and have their children looked up; recycled tiles take
        // the holder from their tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Times New Roman.ttf");

            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.cultureadapter, null);

            mHolder.mCultureName = (TextView) convertView.findViewById(R.id.cultureName);
            mHolder.mImageView = (ImageView) convertView.findViewById(R.id.eventimgculture);
            mHolder.mCultureName.setTypeface(tf);

            mHolder.mCultureNameOnImage = (TextView) convertView.findViewById(R.id.culmyImageViewText);
            mHolder.mCultureNameOnImage.setTypeface(tf);

            mHolder.mMore = (Button) convertView.findViewById(R.id.more);
            // The more button receives the font here but no text or click handler.
            mHolder.mMore.setTypeface(tf);

            mHolder.mCultureEventsCount = (TextView) convertView.findViewById(R.id.totaleventnumbers);
            mHolder.mCultureEventsCount.setTypeface(tf);

            convertView.setTag(mHolder);

        } else {

            mHolder = (ViewHolder) convertView.getTag();
        }
            // The description fills the name view and the name fills the text over the image; all
            // four are set on every call so that recycled tiles show the current entity.
            mHolder.mCultureName.setText(entity.getCultureDiscription());
            mHolder.mImageView.setImageResource(entity.getCultureImg());
            mHolder.mCultureNameOnImage.setText(entity.getCultureName());
            // The count is written as text with no visibility change, so a count of 0 shows "0".
            mHolder.mCultureEventsCount.setText(Integer.toString(entity.getCount()));
            return convertView;

    }

        /**
         * Sorts culture entities by count, highest first, then redraws; counts 2, 5, 5, 1 become
         * 5, 5, 2, 1, with the equal fives keeping their prior order because Collections.sort is
         * stable.
         */
        public void sortBycount(){
            Comparator<CultureEntity> cultureentityComparator = new Comparator<CultureEntity>() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public int compare(CultureEntity o1, CultureEntity o2) {
                    // Putting o2 first reverses the natural order, giving a descending sort.
                    return Integer.compare(o2.getCount(), o1.getCount());
                }
            };
            Collections.sort(mList,cultureentityComparator);
            // Tells the attached view that the order changed so that it rebinds its rows.
            notifyDataSetChanged();
        }


    public static class ViewHolder {

        private TextView mCultureName;
        private TextView mCultureNameOnImage;
        private ImageView mImageView;
        private Button mMore;
        private TextView mCultureEventsCount;

    }
}
