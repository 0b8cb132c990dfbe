/*
 * Checks the list screens row by row: a category's events, the culture kinds with their server
 * counts, one kind's events, and the ALL tab. Rows come from each adapter's getView, so the text
 * is what the adapter formats: camel-cased names, the day and short month, and the start and end
 * times joined by a dash. A category or kind with no events ends in a No events toast instead of
 * rows.
 */
package com.lw.hpnhyd.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.lw.hpnhyd.R;

import org.junit.Test;

public class EventListsTest extends AppHarness {

    @Test
    public void categoryListsItsEventsUnderItsName() {
        ListView sports = category("Sports Events");
        // The toolbar title is the tapped tile's name, which is passed on to the list screen.
        assertEquals("Sports Events", ((Toolbar) activity.findViewById(R.id.toolbarsport)).getTitle());
        // The server has two sports events, and the marathon comes first.
        assertEquals(2, count(sports));
        View marathon = row(sports, 0);
        assertEquals("Hyderabad Marathon", text(marathon, R.id.spname));
        assertEquals("Gachibowli Stadium", text(marathon, R.id.spaddress));
        assertEquals("20", text(marathon, R.id.spdate));
        assertEquals("Dec", text(marathon, R.id.spmonth));
        // The start and end times are each formatted as hh:mm a and joined by a dash with no
        // spaces.
        assertEquals("05:00 AM-11:00 AM", text(marathon, R.id.spdetails));
    }

    @Test
    public void categoryWithoutEventsSaysSo() {
        tap(categories(), "Other Events");
        open(FragmentCategoriesList.class);
        waitForToast("No events");
    }

    @Test
    public void cultureShowsItsKindsByTheServerCounts() {
        ListView kinds = cultureKinds();
        assertEquals("Culture Events", ((Toolbar) activity.findViewById(R.id.toolbarcultur)).getTitle());
        String[] names = {"Music Events", "Dance Events", "Theatre Events", "Other Events"};
        // The counts are the server's, shown as text; Other Events has none and still gets a row.
        String[] counts = {"2", "1", "1", "0"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(kinds, i), R.id.culmyImageViewText));
            assertEquals(counts[i], text(row(kinds, i), R.id.totaleventnumbers));
        }
        // Each kind's row also carries a subtitle, which is checked on the first row.
        assertEquals("The Delight of Performing Arts", text(row(kinds, 0), R.id.cultureName));
    }

    @Test
    public void cultureKindListsItsEventsUnderItsName() {
        ListView music = cultureKind("Music Events");
        assertEquals("Music Events", ((Toolbar) activity.findViewById(R.id.cstoolbarsport)).getTitle());
        assertEquals(2, count(music));
        View sufi = row(music, 0);
        assertEquals("Sufi Music Night", text(sufi, R.id.csspname));
        assertEquals("Shilpakala Vedika", text(sufi, R.id.csspaddress));
        assertEquals("19", text(sufi, R.id.csspdate));
        assertEquals("Dec", text(sufi, R.id.csspmonth));
        assertEquals("07:00 PM-09:30 PM", text(sufi, R.id.csspdetails));
        assertEquals("Ghazal Evening", text(row(music, 1), R.id.csspname));
    }

    @Test
    public void cultureKindWithoutEventsSaysSo() {
        tap(cultureKinds(), "Other Events");
        open(FragmentCultureList.class);
        waitForToast("No events");
    }

    @Test
    public void allTabListsEveryEvent() {
        ListView all = allTab();
        // Twelve rows: the same 12 events the cluster map receives.
        assertEquals(12, count(all));
        View first = row(all, 0);
        assertEquals("Classical Dance Festival", text(first, R.id.Ename));
        assertEquals("Ravindra Bharathi", text(first, R.id.Eaddress));
        assertEquals("18", text(first, R.id.Edate));
        assertEquals("Dec", text(first, R.id.month));
        assertEquals("06:00 PM-09:00 PM", text(first, R.id.Esmalldetails));
        // The raw 'romeo and juliet' shows as Romeo And Juliet, since the first letter of every
        // word is upper-cased.
        assertEquals("Romeo And Juliet", text(row(all, 2), R.id.Ename));
    }
}
