package com.lw.hpnhyd.fragments;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws the event clusters as the library does, and gives each single event's marker the event
 * name as title and the venue as snippet, which ClusterItem itself does not carry.
 */
public class CustomClusterRenderer extends DefaultClusterRenderer<FragmentClusterMapEvents.StringClusterItem> {

    public CustomClusterRenderer(Context context, GoogleMap map,
                                 ClusterManager<FragmentClusterMapEvents.StringClusterItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(FragmentClusterMapEvents.StringClusterItem item, MarkerOptions markerOptions) {
        markerOptions.title(item.title).snippet(item.dis);
    }
}
