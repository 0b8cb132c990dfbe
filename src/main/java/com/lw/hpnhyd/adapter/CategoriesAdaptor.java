/*
 * Fills category tiles with a description, a name laid over an image, the image resource and an
 * event count, using Times New Roman text loaded from assets. getView reuses recycled tiles
 * through a ViewHolder kept in the view's tag. sortBycount reorders the backing list by count,
 * largest first, and then asks the list view to redraw. Either constructor hands its list to the
 * superclass and keeps the same reference in mEventList, which is the list that sortBycount sorts
 * in place.
 */
package com.lw.hpnhyd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.entity.CategoriesEntity;
import com.lw.hpnhyd.fragments.FragmentCategories;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoriesAdaptor extends ArrayAdapter {

    private Context context;
    /**
     * The list that sortBycount sorts; it is the same object given to the superclass, so getItem
     * returns items in the new order afterward.
     */
    private List<CategoriesEntity> mEventList;
    /**
     * Set only by the constructor that takes the fragment.
     */
    private List<CategoriesEntity> list;

    private ViewHolder mHolder;

    /**
     * Uses the fragment's context both for the superclass and for later inflation.
     */
    public CategoriesAdaptor(final FragmentCategories context, List<CategoriesEntity> list) {
        super(context.getContext(), R.layout.categoriesadaptor, list);
        this.list = list;
        mEventList = list;
        this.context = context.getContext();

    }

    public CategoriesAdaptor(FragmentActivity context, List<CategoriesEntity> eventList) {
        super(context, R.layout.categoriesadaptor, eventList);
        this.context = context;
        mEventList = eventList;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item comes from ArrayAdapter's getItem over the list given to the superclass.
        final CategoriesEntity categorieItems = (CategoriesEntity)getItem(position);

        // Only a new tile has the font applied and its children looked up; the more button is
        // stored in the holder with no font or text change.
        if (convertView == null) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Times New Roman.ttf");

            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.categoriesadaptor, null);

            mHolder = new ViewHolder();
            mHolder.mCategorieName = (TextView) convertView.findViewById(R.id.categorieName);
            mHolder.mCategorieName.setTypeface(tf);
            mHolder.mCategorieCount = (TextView) convertView.findViewById(R.id.cattotaleventnumbers);
            mHolder.mCategorieCount.setTypeface(tf);

            mHolder.mCategorieNameOnImage = (TextView) convertView.findViewById(R.id.catmyImageViewText);
            mHolder.mCategorieNameOnImage.setTypeface(tf);

            mHolder.mCategorieMore = (Button) convertView.findViewById(R.id.catmore);

            mHolder.mImageView = (ImageView) convertView.findViewById(R.id.eventimg);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, since a recycled tile keeps the visibility of the category it showed.
        if (categorieItems.getCount() == 0)
            mHolder.mCategorieCount.setVisibility(View.GONE);
        else
            mHolder.mCategorieCount.setVisibility(View.VISIBLE);
        // The description goes into the name text view, and the name goes into the text drawn over
        // the image.
        mHolder.mCategorieName.setText(categorieItems.getCategorieDiscription());
        mHolder.mCategorieNameOnImage.setText(categorieItems.getCategorieName());
        mHolder.mImageView.setImageResource(categorieItems.getCategorieImg());
        // Integer.toString turns the count into text, so 12 becomes "12"; a count of 0 is still
        // written as "0", though the view was hidden above.
        mHolder.mCategorieCount.setText(Integer.toString(categorieItems.getCount()));

        return convertView;
    }


    /**
     * Sorts by count in descending order and redraws, so counts 3, 7, 0 become 7, 3, 0.
     * Collections.sort is stable, so categories with equal counts keep their earlier relative
     * order.
     */
    public void sortBycount(){
        Comparator<CategoriesEntity> categoriesentityComparator = new Comparator<CategoriesEntity>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(CategoriesEntity o1, CategoriesEntity o2) {
                // The arguments are swapped, o2 before o1, to give descending order.
                return Integer.compare(o2.getCount(), o1.getCount());
            }
        };
        Collections.sort(mEventList,categoriesentityComparator);
        // Without this call the list view keeps showing rows in the old order until something else
        // triggers a redraw.
        notifyDataSetChanged();
    }


    /**
     * Caches a tile's child views so that a recycled tile can be bound without new lookups.
     */
    public static class ViewHolder{
        private TextView mCategorieCount;
        private TextView mCategorieName;
        private TextView mCategorieNameOnImage;

        private ImageView mImageView;

        private Button mCategorieMore;
    }
}
