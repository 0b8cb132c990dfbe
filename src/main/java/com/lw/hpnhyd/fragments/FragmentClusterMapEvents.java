/*
 * Plots a list of events on a clustered map. onCreateView starts the MapView and requests the map.
 * onMapReady wires a ClusterManager into the map's camera, marker and info-window callbacks, then
 * adds one StringClusterItem per event that has usable coordinates. The events come from the
 * "list" parcelable argument, which is read only once the map is ready. Lifecycle calls are
 * forwarded to the MapView so it can draw and release its resources.
 */
package com.lw.hpnhyd.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.lw.hpnhyd.R;
import com.lw.hpnhyd.adapter.ClusterMapInfoAdapter;
import com.lw.hpnhyd.entity.AllEventEntity;

import java.util.List;

public class FragmentClusterMapEvents extends Fragment implements OnMapReadyCallback{

    private MapView mMapView;
    private GoogleMap mMap;
    private FragmentClusterMapEvents context;
    private List<AllEventEntity> mEventList;
    private String mVectorId;
    private Double mLat, mLng;
    private String mEventName, mEventdis;
    /**
     * Created in onMapReady. It receives the map's events through the listeners set there, so it
     * exists only after the map is ready.
     */
    private ClusterManager<StringClusterItem> mClusterManager;

    public FragmentClusterMapEvents(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mapevents_fragment, container, false);
        mMapView = (MapView) view.findViewById(R.id.mapView2);
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        MapsInitializer.initialize(getActivity());

        mVectorId = getArguments().getString("veclist", null);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.setMyLocationEnabled(true);

        // The camera starts at a default point at zoom 10, before any event moves it.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(17.3850, 78.4867), 10));

        mClusterManager = new ClusterManager<StringClusterItem>(getActivity(), mMap);
        // Items and clusters are drawn by CustomClusterRenderer instead of the library's default
        // renderer.
        CustomClusterRenderer mRenderer = new CustomClusterRenderer(getActivity(),mMap,mClusterManager);
        mClusterManager.setRenderer(mRenderer);

        // Returning false does not consume the click, so the default marker behaviour still runs.
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<StringClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<StringClusterItem> cluster) {

                return false;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StringClusterItem>() {
            @Override
            public boolean onClusterItemClick(StringClusterItem stringClusterItem) {
                return false;
            }
        });

        // Info windows for markers in the item collection are built by ClusterMapInfoAdapter.
        mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(
                new ClusterMapInfoAdapter(LayoutInflater.from(getActivity()))
        );

        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<StringClusterItem>() {
            @Override
            public void onClusterItemInfoWindowClick(StringClusterItem stringClusterItem) {

            }
        });

         // The map forwards these events to the ClusterManager, which routes them to its marker
         // collections. The camera listener is what makes clusters regroup when the zoom changes.
         mMap.setOnInfoWindowClickListener(mClusterManager);
         mMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
         mMap.setOnCameraChangeListener(mClusterManager);
         mMap.setOnMarkerClickListener(mClusterManager);

        // The arguments must hold a "list" entry, or the size() call below throws.
        mEventList = getArguments().getParcelableArrayList("list");
        for(int i = 0; i< mEventList.size(); i++)
        {
            mLat = mEventList.get(i).getLatitude();
            mLng = mEventList.get(i).getLongitude();
            mEventName = mEventList.get(i).getEventName();
            mEventdis = mEventList.get(i).getVenueLocation();

            // Both coordinates are unboxed here, so a null latitude or longitude throws. An event
            // is plotted only when both values are non-zero. When both are zero, the camera resets
            // to the default point, and a mix of one zero and one non-zero does neither. For
            // example, events at (17.4, 78.5) then (0, 0) move the camera to the first point and
            // then back to the default.
            if(mLat != 0.0 && mLng != 0.0) {
                LatLng point = new LatLng(mLat,mLng);
                StringClusterItem clusterItem = new StringClusterItem(mEventName, point, mEventdis);
                mClusterManager.addItem(clusterItem);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 10));
            }else if(mLat == 0.0 && mLng == 0.0){
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(17.3850, 78.4867), 10));
            }
            // This is called on every pass, so the clusters are rebuilt after each item is added.
            mClusterManager.cluster();

        }

    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to this view, so it is released with it.
        mMapView.onDestroy();
        super.onDestroyView();
    }
    /**
     * A minimal cluster item: the manager places it using getPosition alone. title and dis are
     * stored alongside the position.
     */
    class StringClusterItem implements ClusterItem {

        final String title;
        final LatLng latLng;
        String dis;

        public StringClusterItem(String title, LatLng latLng,String dis) {
            this.title = title;
            this.latLng = latLng;
            this.dis = dis;
        }
        @Override
        public LatLng getPosition() {
            return latLng;
        }
    }
}
