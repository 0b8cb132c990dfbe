/*
 * Drives the main screen's two filters through their dialogs and checks the event list that
 * results. One filter is a date picked from the first menu item; the other is the kinds checked in
 * the second item's dialog and applied by its Select button. Each helper returns the list view the
 * activity shows afterwards, and names reads the event names off its rows in order. Tests check
 * the names kept, the strip showing the active filter, the toast for an empty result, the stored
 * choice when one filter replaces the other, and the loading toast.
 */
package com.lw.hpnhyd.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lw.hpnhyd.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FiltersTest extends AppHarness {

    /**
     * Month is zero-based as in DatePickerDialog, so pickDate(2026, 11, 20) picks 20 December
     * 2026. The list is read only after idle(), so work queued by the OK press has run.
     */
    private ListView pickDate(int year, int month, int day) {
        activity.findViewById(R.id.menu_item1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return activity.findViewById(android.R.id.list);
    }

    private Dialog categoryDialog() {
        activity.findViewById(R.id.menu_item2).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Each box is toggled, not set, so a box that is already checked becomes unchecked:
     * select(R.id.Cultural, R.id.Sports) on a stored Cultural and Sports choice clears both.
     */
    private ListView select(int... boxes) {
        Dialog dialog = categoryDialog();
        for (int box : boxes) {
            ((CheckBox) dialog.findViewById(box)).toggle();
        }
        dialog.findViewById(R.id.selectcateg).performClick();
        return activity.findViewById(android.R.id.list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            names.add(text(row(list, i), R.id.Ename));
        }
        return names;
    }

    @Test
    public void dateFilterKeepsTheEventsRunningOnThatDay() {
        allTab();
        // The dance festival runs 18 to 20 December: its last day and its first day both count.
        assertEquals(List.of("Classical Dance Festival", "Hyderabad Marathon"), names(pickDate(2026, 11, 20)));
        assertEquals("20 Dec 2026", text(activity.findViewById(R.id.dateview), R.id.filter_date));
        assertTrue(shown(activity.getWindow().getDecorView(), R.id.dateview));
        assertFalse(shown(activity.getWindow().getDecorView(), R.id.categoriesview));
        assertEquals(List.of("Classical Dance Festival"), names(pickDate(2026, 11, 18)));
    }

    @Test
    public void dateWithoutEventsEmptiesTheList() {
        allTab();
        assertEquals(0, count(pickDate(2027, 2, 10)));
        assertEquals("No events on the selected date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryFilterKeepsTheCheckedKinds() {
        allTab();
        assertEquals(List.of("Classical Dance Festival", "Sufi Music Night", "Romeo And Juliet", "Ghazal Evening",
                "Hyderabad Marathon", "Gully Cricket Cup"), names(select(R.id.Cultural, R.id.Sports)));
        // The strip puts two spaces before each checked kind.
        assertEquals("  Cultural  Sports", text(activity.findViewById(R.id.categoriesview), R.id.filter_tv));
        // After a restart the stored kinds come back checked, and Select alone applies them.
        allTab();
        Dialog dialog = categoryDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.Cultural)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.Sports)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.checkBusiness)).isChecked());
        dialog.findViewById(R.id.selectcateg).performClick();
        assertEquals(6, count(activity.findViewById(android.R.id.list)));
        // Both stored boxes are checked, so toggling them leaves no kind checked, and all 12
        // events come back.
        assertEquals(12, count(select(R.id.Cultural, R.id.Sports)));
        assertFalse(shown(activity.getWindow().getDecorView(), R.id.categoriesview));
    }

    @Test
    public void categoryWithoutEventsEmptiesTheList() {
        allTab();
        assertEquals(0, count(select(R.id.Others)));
        assertEquals("No events", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingOneFilterDropsTheOther() {
        allTab();
        select(R.id.Sports);
        pickDate(2026, 11, 20);
        assertFalse(shown(activity.getWindow().getDecorView(), R.id.categoriesview));
        // Picking the date also cleared the stored Sports choice; with false as the default, a
        // removed key passes as well.
        assertFalse(activity.getSharedPreferences("file", 0).getBoolean("mSports", false));
        // Only opening the category dialog, without pressing Select, already hides the date strip
        // and drops the stored date, blanked or removed.
        categoryDialog();
        assertFalse(shown(activity.getWindow().getDecorView(), R.id.dateview));
        assertEquals("", activity.getSharedPreferences("datefile", 0).getString("mDate", ""));
    }

    @Test
    public void filtersWaitForTheList() {
        unreachable("hpnhyd.server", "/hpnhyd/mobile", () -> {
            launch();
            waitFor(() -> !shown(activity.getWindow().getDecorView(), R.id.progressBar));
        });
        activity.findViewById(R.id.menu_item1).performClick();
        assertEquals("Please wait, events are loading", ShadowToast.getTextOfLatestToast());
        // The reset makes the next check see only the toast of the second menu item.
        ShadowToast.reset();
        activity.findViewById(R.id.menu_item2).performClick();
        assertEquals("Please wait, events are loading", ShadowToast.getTextOfLatestToast());
    }
}
