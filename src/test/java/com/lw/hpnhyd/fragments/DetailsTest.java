/*
 * Exercises the three details screens: FragmentEventDetails from the ALL tab,
 * FragmentCategoriesListDetails from a category and FragmentCultureListDetails from a culture
 * kind. Each test opens an event through the harness and waits for its name to be filled. It then
 * checks the formatted dates, the fields that depend on the mode of entry, and whether the venue
 * map appears in the screen's child fragment manager. An unknown venue, a failed geocode and a map
 * with no arguments check that a missing position hides the map container, or leaves the camera at
 * a default point with no marker.
 */
package com.lw.hpnhyd.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lw.hpnhyd.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DetailsTest extends AppHarness {

    /** Taps the event on the ALL tab and waits for its details. */
    private View details(String event) {
        // allTab launches afresh, so each call starts from the main screen.
        tap(allTab(), event);
        View view = open(FragmentEventDetails.class).getView();
        // The view exists before the details request returns; an empty name means the data has not
        // arrived yet.
        waitFor(() -> !text(view, R.id.Eventname).isEmpty());
        return view;
    }

    @Test
    public void allTabEventOpensItsDetailsWithTheMap() {
        View view = details("SUFI MUSIC NIGHT");
        // The raw name 'SUFI MUSIC NIGHT' is shown camel-cased.
        assertEquals("Sufi Music Night", text(view, R.id.Eventname));
        // Dates use the dd MMM yyyy, hh:mm a pattern in the device's time zone, so these strings
        // depend on the zone the test JVM runs in.
        assertEquals("19 Dec 2026, 07:00 PM", text(view, R.id.date));
        assertEquals("19 Dec 2026, 09:30 PM", text(view, R.id.enddate));
        assertEquals("Shilpakala Vedika", text(view, R.id.location));
        assertEquals("Near Hitech City", text(view, R.id.Landmark));
        assertEquals("500081", text(view, R.id.Pincode));
        assertEquals("Cultural", text(view, R.id.eventtype));
        assertEquals("Warsi Brothers", text(view, R.id.performerdetatiles));
        assertEquals("Imran Khan", text(view, R.id.Contactpersonname));
        // With the Ticket mode both the Price label and its value are shown; the Free and
        // Invitation events below hide both.
        assertEquals("Ticket", text(view, R.id.ModeOfEntryde));
        assertEquals("Price", text(view, R.id.Price));
        assertEquals("Rs. 500", text(view, R.id.Pricede));
        assertTrue(shown(view, R.id.Pricede));
        // Here both the label and the value are hidden for the website and the contact number; the
        // dance festival below shows them.
        assertFalse(shown(view, R.id.WebUrl) || shown(view, R.id.WebUrlde));
        assertFalse(shown(view, R.id.ContacNumber) || shown(view, R.id.ContacNumberde));
        assertTrue(shown(view, R.id.RL1));
        FragmentEventDetails details = open(FragmentEventDetails.class);
        // The map is added inside RL1 as a child of the details screen, so it is looked up in the
        // child fragment manager.
        waitFor(() -> details.getChildFragmentManager().findFragmentById(R.id.RL1) instanceof FragmentCategoriesMap);
        activity.onBackPressed();
        open(FragmentMainActivityParent.class);
        // The map leaves with the screen that holds it.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.RL1));
    }

    @Test
    public void detailsFollowTheModeOfEntryAndLinkPhoneNumbers() {
        View dance = details("CLASSICAL DANCE FESTIVAL");
        assertEquals("Free", text(dance, R.id.ModeOfEntryde));
        assertFalse(shown(dance, R.id.Price) || shown(dance, R.id.Pricede));
        assertEquals("http://dance.example.org", text(dance, R.id.WebUrlde));
        assertEquals("9848012345", text(dance, R.id.ContacNumberde));
        // A URLSpan whose URL is a tel: number shows that the phone number in the description was
        // made tappable, with the +91 prefix in its URL.
        CharSequence description = ((TextView) dance.findViewById(R.id.fulldeatails)).getText();
        URLSpan[] links = ((Spanned) description).getSpans(0, description.length(), URLSpan.class);
        assertEquals("tel:+914023234567", links[0].getURL());

        // The raw name here is lower case, and tap matches it exactly as the server sends it.
        View play = details("romeo and juliet");
        assertEquals("Invitation", text(play, R.id.ModeOfEntryde));
        assertFalse(shown(play, R.id.Price) || shown(play, R.id.Pricede));
    }

    @Test
    public void venueTheGeocoderDoesNotKnowOpensDetailsWithoutTheMap() {
        // A known venue first: its coordinates must not carry over to the next event.
        details("SUFI MUSIC NIGHT");
        // Going back returns to the main screen with the ALL tab's list still filled, so no
        // relaunch is needed.
        activity.onBackPressed();
        open(FragmentMainActivityParent.class);
        tap(filled(android.R.id.list), "Gully Cricket Cup");
        View view = open(FragmentEventDetails.class).getView();
        waitFor(() -> text(view, R.id.Eventname).equals("Gully Cricket Cup"));
        assertEquals("Kite Ground", text(view, R.id.location));
        // The venue has no coordinates, so the map container stays hidden rather than showing the
        // previous event's venue.
        assertFalse(shown(view, R.id.RL1));
    }

    @Test
    public void categoryEventOpensItsDetailsWithTheMap() {
        tap(category("Sports Events"), "HYDERABAD MARATHON");
        View view = open(FragmentCategoriesListDetails.class).getView();
        waitFor(() -> !text(view, R.id.sporttname).isEmpty());
        assertEquals("Hyderabad Marathon", text(view, R.id.sporttname));
        // The category details format the start date with the same full pattern as the ALL tab.
        assertEquals("20 Dec 2026, 05:00 AM", text(view, R.id.sportdate));
        assertEquals("Full, half and 10K runs.", text(view, R.id.sportdis));
        assertEquals("Ticket", text(view, R.id.cModeOfEntryde));
        assertEquals("Rs. 800", text(view, R.id.cPricede));
        assertEquals("Mode of Entry", text(view, R.id.cModeOfEntry));
        // The category screen puts its map in RL2 rather than RL1.
        assertTrue(shown(view, R.id.RL2));
        FragmentCategoriesListDetails details = open(FragmentCategoriesListDetails.class);
        waitFor(() -> details.getChildFragmentManager().findFragmentById(R.id.RL2) instanceof FragmentCategoriesMap);
        activity.onBackPressed();
        open(FragmentCategoriesList.class);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.RL2));
    }

    @Test
    public void failedGeocodingStillOpensCategoryDetails() {
        ListView sports = category("Sports Events");
        // Found first: its coordinates must not carry over to the failed lookup.
        tap(sports, "HYDERABAD MARATHON");
        open(FragmentCategoriesListDetails.class);
        activity.onBackPressed();
        open(FragmentCategoriesList.class);
        // With an empty path, only the geocoder's host is swapped for the unreachable port.
        unreachable("hpnhyd.geocoder", "", () -> {
            tap(sports, "HYDERABAD MARATHON");
            View view = open(FragmentCategoriesListDetails.class).getView();
            waitFor(() -> !text(view, R.id.sporttname).isEmpty());
            // The failed geocode hides the map, while the details themselves still load from the
            // app server.
            assertFalse(shown(view, R.id.RL2));
        });
    }

    @Test
    public void cultureEventOpensItsDetailsWithTheMap() {
        tap(cultureKind("Dance Events"), "CLASSICAL DANCE FESTIVAL");
        View view = open(FragmentCultureListDetails.class).getView();
        waitFor(() -> !text(view, R.id.cdsporttname).isEmpty());
        assertEquals("Classical Dance Festival", text(view, R.id.cdsporttname));
        assertEquals("Ravindra Bharathi", text(view, R.id.cdsportlocation));
        assertEquals("Shobha Naidu Troupe", text(view, R.id.cdcperformerdetatiles));
        assertEquals("Free", text(view, R.id.cdcModeOfEntryde));
        assertFalse(shown(view, R.id.cdcPricede));
        // The culture screen's container is cdRL2, and the test checks the same map class in it.
        assertTrue(shown(view, R.id.cdRL2));
        FragmentCultureListDetails details = open(FragmentCultureListDetails.class);
        waitFor(() -> details.getChildFragmentManager().findFragmentById(R.id.cdRL2) instanceof FragmentCategoriesMap);
        activity.onBackPressed();
        open(FragmentCultureList.class);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.cdRL2));
    }

    @Test
    public void eventMapMarksTheEventAtItsVenue() {
        details("SUFI MUSIC NIGHT");
        FragmentEventDetails details = open(FragmentEventDetails.class);
        waitFor(() -> details.getChildFragmentManager().findFragmentById(R.id.RL1) != null);
        FragmentCategoriesMap map = (FragmentCategoriesMap) details.getChildFragmentManager().findFragmentById(R.id.RL1);
        // The map fragment's layout holds mapView4, the MapView it drives.
        assertNotNull(map.getView().findViewById(R.id.mapView4));
        Map<String, Object[]> calls = new HashMap<>();
        // Calling onMapReady directly with the recording map shows what the fragment draws without
        // Play services.
        map.onMapReady(recordingMap(calls));
        // The marker keeps the raw upper-case name as its title, unlike the camel-cased header
        // text.
        MarkerOptions marker = (MarkerOptions) calls.get("addMarker")[0];
        assertEquals(new LatLng(17.4526, 78.3807), marker.getPosition());
        assertEquals("SUFI MUSIC NIGHT", marker.getTitle());
        assertEquals("Shilpakala Vedika", marker.getSnippet());
    }

    @Test
    public void eventMapWithoutCoordinatesShowsHyderabad() {
        launch();
        // An empty Bundle gives the map no coordinates, name or venue to read.
        FragmentCategoriesMap map = new FragmentCategoriesMap();
        map.setArguments(new Bundle());
        // commitNow attaches the fragment at once, so onMapReady below runs on a created fragment.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame6, map).commitNow();
        Map<String, Object[]> calls = new HashMap<>();
        map.onMapReady(recordingMap(calls));
        // With no coordinates the camera moves to this fixed point at its zoom, and no marker is
        // added.
        assertEquals(new LatLng(17.3850, 78.4867), calls.get("newLatLngZoom")[0]);
        assertFalse(calls.containsKey("addMarker"));
    }
}
