/*
 * Supplies a two-tab pager: position 0 gives the categories fragment titled "CATEGORIES", and
 * position 1 gives the full event list titled "ALL". FragmentPagerAdapter calls getItem only when
 * it holds no fragment for that position yet, and a getCount of 2 keeps requests within those two
 * positions.
 */
package com.lw.hpnhyd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lw.hpnhyd.fragments.FragmentAll;
import com.lw.hpnhyd.fragments.FragmentCategories;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for any position other than 0 or 1.
        Fragment fragment = null;
        switch (position) {

            case 0: //First Tab
                fragment =new FragmentCategories();

                break;

            case 1: //Second Tab
                fragment = new FragmentAll();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "CATEGORIES";
                break;
            case 1:
                title = "ALL";
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 2;
    }
}
