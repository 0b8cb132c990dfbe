/*
 * Checks what the main screen shows once launched: the toolbar with its Location menu item, the
 * CATEGORIES and ALL tabs, and the seven category tiles ordered by their server counts. It also
 * checks the grid of eleven kinds opened from the menu. Images are compared by the drawable
 * resource each ImageView was created from, not by pixels.
 */
package com.lw.hpnhyd.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lw.hpnhyd.R;

import org.junit.Test;

public class MainScreenTest extends AppHarness {

    @Test
    public void startsToTheMainScreenWithItsTabs() {
        launch();
        Toolbar bar = activity.findViewById(R.id.toolbarmain);
        // Only a non-empty title is required, so the title text itself is left open.
        assertFalse(TextUtils.isEmpty(bar.getTitle()));
        assertEquals("Location", bar.getMenu().getItem(0).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("CATEGORIES", tabs.getTabAt(0).getText());
        assertEquals("ALL", tabs.getTabAt(1).getText());
        assertEquals(7, count(filled(R.id.categlist)));
    }

    @Test
    public void categoriesShowTheServerCountsHighestFirst() {
        ListView categories = categories();
        String[] names = {"Culture Events", "Festival Events", "Sports Events", "Business Events",
                "Exhibition Events", "Spiritual Events", "Other Events"};
        // Seven names but six counts; the seventh row is checked for a hidden count instead.
        String[] counts = {"4", "3", "2", "1", "1", "1"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(categories, i), R.id.catmyImageViewText));
        }
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], text(row(categories, i), R.id.cattotaleventnumbers));
        }
        View festival = row(categories, 1);
        assertEquals("Traditions & Celebration", text(festival, R.id.categorieName));
        // shadowOf on the drawable gives the resource id it was created from, so the festival icon
        // is matched by id.
        assertEquals(R.drawable.festival,
                shadowOf(((ImageView) festival.findViewById(R.id.eventimg)).getDrawable()).getCreatedFromResId());
        assertFalse(shown(row(categories, 6), R.id.cattotaleventnumbers));
        // A recycled tile takes the visibility of the category it shows now.
        assertFalse(shown(categories.getAdapter().getView(6, row(categories, 0), categories), R.id.cattotaleventnumbers));
        // Row 6 has its count hidden, so reusing it for position 0 checks that the count is made
        // visible again.
        assertTrue(shown(categories.getAdapter().getView(0, row(categories, 6), categories), R.id.cattotaleventnumbers));
    }

    @Test
    public void menuOpensTheGridOfKinds() {
        launch();
        openLocations();
        // As on the main toolbar, only a non-empty title is required.
        assertFalse(TextUtils.isEmpty(((Toolbar) activity.findViewById(R.id.toolbalocation)).getTitle()));
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(11, count(grid));
        View first = row(grid, 0), last = row(grid, 10);
        assertEquals("All", text(first, R.id.gridtext));
        assertEquals("Other Events", text(last, R.id.gridtext));
        assertEquals(R.drawable.vectorall,
                shadowOf(((ImageView) first.findViewById(R.id.gridimg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.vectorotherevents,
                shadowOf(((ImageView) last.findViewById(R.id.gridimg)).getDrawable()).getCreatedFromResId());
    }
}
