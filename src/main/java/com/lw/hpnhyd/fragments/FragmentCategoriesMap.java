/*
 * Shows a single event location inside a parent fragment. onCreateView reads the coordinates and
 * labels from the arguments and asks the MapView for its map. onMapReady then centres the camera
 * on the point and adds a titled marker. The MapView needs the fragment's lifecycle forwarded to
 * it, which onResume, onPause and onDestroyView do.
 */
package com.lw.hpnhyd.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.lw.hpnhyd.R;

public class FragmentCategoriesMap extends Fragment implements OnMapReadyCallback{

    private  MapView mMapView;
    private String mLatitude, mLongitude, mEventName, mVenulocation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.sportsmap_fragment, container, false);
        mMapView = (MapView) view.findViewById(R.id.mapView4);
        // onCreate is the first lifecycle call the MapView gets. Passing savedInstanceState lets
        // it restore its own state.
        mMapView.onCreate(savedInstanceState);

        Bundle bundle=getArguments();
        // These keys match the ones FragmentCategoriesListDetails writes. The arguments must be
        // set, or getString throws on a null bundle.
        mLatitude=bundle.getString("mLatitude");
        mLongitude=bundle.getString("mLongitude");
        mVenulocation=bundle.getString("venulocation");
        mEventName=bundle.getString("ename");
        mMapView.getMapAsync(this);
        // Initializing the Maps API here lets CameraUpdateFactory be used safely in onMapReady.
        MapsInitializer.initialize(getActivity());
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        LatLng latLng = null;
        LatLng hyderabad = new LatLng(17.3850, 78.4867);

        // Both strings must parse as decimal numbers, or parseDouble throws. Zoom level 15 frames
        // the venue at street scale.
        if(mLatitude != null && mLongitude != null){
             latLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(mEventName)
                    .snippet(mVenulocation));
        }else if (mLatitude == null && mLongitude == null) {
            // With neither coordinate, the camera falls back to the fixed point named hyderabad.
            // With only one coordinate present, no branch runs and the camera stays where the map
            // starts.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hyderabad, 15));
        }
        // The my-location layer is enabled only when either location permission is already
        // granted. No permission is requested here.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            googleMap.setMyLocationEnabled(true);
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
}
