/*
 * Turns the device's connection off and checks that each screen which fetches from the server
 * shows the No internet connection toast. These are both tabs at the start, a category list, the
 * culture kinds, a culture list, the location grid's All tile and the three event details screens.
 */
package com.lw.hpnhyd.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import com.lw.hpnhyd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfflineTest extends AppHarness {

    private static final String NO_INTERNET = "No internet connection";

    /**
     * Resets the toasts after the check so each later check sees only the toast of the screen just
     * opened.
     */
    private void says() {
        idle();
        assertEquals(NO_INTERNET, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void everyScreenThatFetchesSaysItIsOffline() {
        connected(false);
        launch();
        idle();
        // Both tabs fetch at the start.
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowToast.reset();
        ListView categories = activity.findViewById(R.id.categlist);
        tap(categories, "Sports Events");
        open(FragmentCategoriesList.class);
        says();
        activity.onBackPressed();
        tap(categories, "Culture Events");
        open(FragmentCulture.class);
        says();
        tap((ListView) activity.findViewById(R.id.culturelist), "Music Events");
        open(FragmentCultureList.class);
        says();
        activity.onBackPressed();
        activity.onBackPressed();
        open(FragmentMainActivityParent.class);
        openLocations();
        tap((GridView) activity.findViewById(R.id.gridview), 0);
        says();
    }

    private void detailsSayOffline(ListView list, String event, Class<? extends Fragment> details) {
        connected(false);
        tap(list, event);
        open(details);
        says();
        connected(true);
    }

    @Test
    public void detailsScreensSayTheyAreOffline() {
        // Java evaluates each call's list argument first, while still connected, since every
        // detailsSayOffline call turns the connection back on at its end; only the tap on the
        // event runs offline.
        detailsSayOffline(allTab(), "SUFI MUSIC NIGHT", FragmentEventDetails.class);
        detailsSayOffline(category("Sports Events"), "HYDERABAD MARATHON", FragmentCategoriesListDetails.class);
        detailsSayOffline(cultureKind("Dance Events"), "CLASSICAL DANCE FESTIVAL", FragmentCultureListDetails.class);
    }
}
