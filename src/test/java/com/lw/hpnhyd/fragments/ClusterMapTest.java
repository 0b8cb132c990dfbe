/*
 * Checks the path from the location grid to the cluster map. Tapping a tile hands that kind's
 * geocoded events to FragmentClusterMapEvents as a parcelable list, and the map clusters only the
 * events that have coordinates. Private fields of the map screen and its cluster manager are read
 * by reflection to reach the items and the renderer. The info window is then drawn from a marker
 * built on a proxy. The other tests cover a kind with no events and a failed request that follows
 * a successful one.
 */
package com.lw.hpnhyd.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.algo.Algorithm;
import com.lw.hpnhyd.R;
import com.lw.hpnhyd.adapter.ClusterMapInfoAdapter;
import com.lw.hpnhyd.entity.AllEventEntity;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class ClusterMapTest extends AppHarness {

    /**
     * Reads a field declared on the object's own class only; a field inherited from a superclass
     * is not found and throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Launches fresh, opens the location grid from the toolbar and taps the tile at the given
     * position, so every test starts from the main screen.
     */
    private void tapKind(int position) {
        launch();
        openLocations();
        tap((GridView) activity.findViewById(R.id.gridview), position);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kindOpensTheClusterMapOfItsGeocodedEvents() throws Exception {
        tapKind(0);
        FragmentClusterMapEvents map = open(FragmentClusterMapEvents.class);
        List<AllEventEntity> events = map.getArguments().getParcelableArrayList("list");
        // All 12 events come through, including the one the geocoder could not place.
        assertEquals(12, events.size());
        // The geocoder knows no Kite Ground: that event gets no marker, and the ones after it
        // are still geocoded.
        assertEquals("Gully Cricket Cup", events.get(5).getEventName());
        assertEquals(0, events.get(5).getLatitude(), 0);
        assertEquals("Startup Summit", events.get(6).getEventName());
        assertEquals(17.4702, events.get(6).getLatitude(), 0);
        assertEquals(78.372, events.get(6).getLongitude(), 0);
        // The list crosses a parcel when the screen's state is saved and restored.
        Parcel parcel = Parcel.obtain();
        // Sending the arguments through a Parcel checks that AllEventEntity keeps its coordinates
        // and both dates across writing and reading.
        parcel.writeBundle(map.getArguments());
        parcel.setDataPosition(0);
        AllEventEntity restored = parcel.readBundle(AllEventEntity.class.getClassLoader())
                .<AllEventEntity>getParcelableArrayList("list").get(6);
        assertEquals(17.4702, restored.getLatitude(), 0);
        assertEquals(78.372, restored.getLongitude(), 0);
        assertEquals(events.get(6).getStartDate(), restored.getStartDate());
        assertEquals(events.get(6).getEndDate(), restored.getEndDate());

        map.onMapReady(recordingMap(new HashMap<>()));
        Object manager = field(map, "mClusterManager");
        Collection<FragmentClusterMapEvents.StringClusterItem> items =
                ((Algorithm<FragmentClusterMapEvents.StringClusterItem>) field(manager, "mAlgorithm")).getItems();
        // Eleven items: the 12 events less the Kite Ground one, which has no coordinates.
        assertEquals(11, items.size());
        FragmentClusterMapEvents.StringClusterItem summit = items.stream()
                .filter(item -> item.title.equals("Startup Summit")).findFirst().get();
        assertEquals(new LatLng(17.4702, 78.372), summit.getPosition());
        MarkerOptions options = new MarkerOptions();
        ((CustomClusterRenderer) field(manager, "mRenderer")).onBeforeClusterItemRendered(summit, options);
        assertEquals("Startup Summit", options.getTitle());
        assertEquals("HITEX Exhibition Centre", options.getSnippet());

        // The marker's delegate is a proxy that answers getTitle with the rendered title and any
        // other call with the snippet, which covers everything getInfoContents reads.
        Marker marker = new Marker(proxy(zzt.class, (proxy, method, args) ->
                method.getName().equals("getTitle") ? options.getTitle() : options.getSnippet()));
        View window = new ClusterMapInfoAdapter(activity.getLayoutInflater()).getInfoContents(marker);
        assertEquals("Startup Summit", text(window, R.id.info_title));
        assertEquals("HITEX Exhibition Centre", text(window, R.id.info_snippet));
    }

    @Test
    public void kindWithoutEventsSaysSo() {
        tapKind(9);
        // The kind at position 9 has no events, so only the toast is expected.
        waitForToast("No events");
    }

    @Test
    public void failedRequestDoesNotMapTheKindBefore() {
        // The successful first map ensures the later failure is not hidden by the list built for
        // this one.
        tapKind(0);
        open(FragmentClusterMapEvents.class);
        activity.onBackPressed();
        open(FragmentLocationDetails.class);
        // Only the app server is made unreachable; the geocoder setting keeps its address.
        unreachable("hpnhyd.server", "/hpnhyd/mobile", () -> {
            tap((GridView) activity.findViewById(R.id.gridview), 1);
            waitForToast("No events");
        });
        // After the failure the location grid stays on screen rather than reopening the earlier
        // map.
        assertTrue(screen() instanceof FragmentLocationDetails);
    }
}
