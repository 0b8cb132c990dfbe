package com.lw.hpnhyd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lw.hpnhyd.R;

/**
 * Info window of a single event's marker: the event name (the marker's title) over its venue (the
 * snippet), inside the map's default window frame.
 */
public class ClusterMapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    private final LayoutInflater inflater;

    public ClusterMapInfoAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // null keeps the default frame, which getInfoContents fills.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = inflater.inflate(R.layout.cluster_info, null);
        ((TextView) view.findViewById(R.id.info_title)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.info_snippet)).setText(marker.getSnippet());
        return view;
    }
}
