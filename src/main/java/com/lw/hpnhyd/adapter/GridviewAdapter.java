/*
 * Fills a grid of location tiles, each with an image taken by position from a parallel array and a
 * caption from the matching LocationDetailsEntity. getView inflates a fresh tile and loads the
 * Times New Roman font from assets on every call.
 */
package com.lw.hpnhyd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.entity.LocationDetailsEntity;
import com.lw.hpnhyd.fragments.FragmentLocationDetails;

import java.util.ArrayList;

public class GridviewAdapter extends ArrayAdapter{

    /**
     * Parallel to the list: mPics[i] is the image for item i, so the array needs at least as many
     * entries as the list, or the position lookup throws ArrayIndexOutOfBoundsException.
     */
    Integer[] mPics;
    /**
     * Raw list of items; getView casts each one to LocationDetailsEntity, so an element of another
     * type fails with ClassCastException.
     */
    ArrayList mList;
    ImageView mGridImg;
    Context context;
    TextView mGridtext;

    public GridviewAdapter(final FragmentLocationDetails context, ArrayList names, Integer[] mPics) {
        super(context.getContext(), R.layout.gridviewadapter, names);
        this.mList = names;
        this.mPics = mPics;
        this.context = context.getContext();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Times New Roman.ttf");

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new tile is inflated on each call, and convertView is not used.
        View view = mInflater.inflate(R.layout.gridviewadapter, null);

        final LocationDetailsEntity entity = (LocationDetailsEntity) getItem(position);
        mGridImg = (ImageView)view.findViewById(R.id.gridimg);
        mGridImg.setImageResource(mPics[position]);

        mGridtext = (TextView)view.findViewById(R.id.gridtext);
        mGridtext.setText(entity.getVectorName());
        mGridtext.setTypeface(tf);

        return view;
    }
}
