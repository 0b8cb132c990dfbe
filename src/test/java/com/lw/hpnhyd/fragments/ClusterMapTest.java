package com.lw.hpnhyd.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.google.android.gms.internal.maps.zzt;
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

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void tapKind(int position) {
        launch();
        openLocations();
        tap((GridView) activity.findViewById(R.id.gridview), position);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void kindOpensTheClusterMapOfItsGeocodedEvents() throws Exception {
        tapKind(1);
        FragmentClusterMapEvents map = open(FragmentClusterMapEvents.class);
        List<AllEventEntity> events = map.getArguments().getParcelableArrayList("list");
        assertEquals(2, events.size());
        assertEquals(17.4474, events.get(0).getLatitude(), 0);
        assertEquals(78.3487, events.get(0).getLongitude(), 0);
        // The geocoder knows no Kite Ground: that event gets no marker.
        assertEquals(0, events.get(1).getLatitude(), 0);

        map.onMapReady(recordingMap(new HashMap<>()));
        Object manager = field(map, "mClusterManager");
        Collection<FragmentClusterMapEvents.StringClusterItem> items =
                ((Algorithm<FragmentClusterMapEvents.StringClusterItem>) field(manager, "mAlgorithm")).getItems();
        assertEquals(1, items.size());
        MarkerOptions options = new MarkerOptions();
        ((CustomClusterRenderer) field(manager, "mRenderer")).onBeforeClusterItemRendered(items.iterator().next(), options);
        assertEquals("HYDERABAD MARATHON", options.getTitle());
        assertEquals("Gachibowli Stadium", options.getSnippet());

        Marker marker = new Marker(proxy(zzt.class, (proxy, method, args) ->
                method.getName().equals("getTitle") ? options.getTitle() : options.getSnippet()));
        View window = new ClusterMapInfoAdapter(activity.getLayoutInflater()).getInfoContents(marker);
        assertEquals("HYDERABAD MARATHON", text(window, R.id.info_title));
        assertEquals("Gachibowli Stadium", text(window, R.id.info_snippet));
    }

    @Test
    public void kindWithoutEventsSaysSo() {
        tapKind(9);
        waitForToast("No events");
    }
}
