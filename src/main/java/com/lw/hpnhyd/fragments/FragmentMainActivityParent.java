/*
 * Hosts the tabbed main screen: a ViewPager filled by SectionsPagerAdapter through the child
 * fragment manager, with the TabLayout tied to it. A menu item on the toolbar replaces the
 * activity's frame6 container with FragmentLocationDetails and adds that step to the back stack.
 */
package com.lw.hpnhyd.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lw.hpnhyd.R;
import com.lw.hpnhyd.adapter.SectionsPagerAdapter;

public class FragmentMainActivityParent extends Fragment {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.w("ParentFragment", "onCreateView");
        View view = inflater.inflate(R.layout.main_parent, container, false);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mToolbar = (Toolbar) view.findViewById(R.id.toolbarmain);
        mToolbar.setTitle("Happening Hyderabad");
        // Any item in this menu triggers the listener below, which never checks which item was
        // chosen.
        mToolbar.inflateMenu(R.menu.menu_eventdetails);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Fragment frag_location = new FragmentLocationDetails();
                // Uses the activity's fragment manager, not the child one, so this whole screen in
                // frame6 is replaced, not a single tab.
                FragmentManager fm_location = getActivity().getSupportFragmentManager();
                FragmentTransaction ft_location = fm_location.beginTransaction();
                ft_location.replace(R.id.frame6, frag_location);
                ft_location.addToBackStack(null);
                ft_location.commit();
                // Returning false reports the click as not handled, although the navigation has
                // already been committed.
                return false;
            }
        });

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) view.findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The tabs are built from the pager adapter's pages and stay in step with swipes.
        mTabLayout.setupWithViewPager(mViewPager);

        return view;
    }

}
