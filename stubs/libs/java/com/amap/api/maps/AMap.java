// Stand-in for AMap's com.amap.api.maps.AMap. No location hardware here: once the location layer is
// enabled and a listener is set, one fix is posted to the main looper from system properties
// aykj.location.lat / aykj.location.lng; without them the fix is a failure (0/0 with extras errorCode, errorInfo).
// No map is drawn, so the location style and camera moves change nothing.
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * getMapScreenMarkers returns every marker added so far, with no check of the visible area, unlike
 * AMap, which returns only the markers inside the current screen; it also hands back the live list
 * that addMarker appends to.
 */
public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private OnMyLocationChangeListener locationListener;
    private boolean myLocationEnabled;
    private boolean fixPending;

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        scheduleFix();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
        scheduleFix();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
    }

    private void scheduleFix() {
        if (!myLocationEnabled || locationListener == null || fixPending) {
            return;
        }
        fixPending = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                fixPending = false;
                if (myLocationEnabled && locationListener != null) {
                    locationListener.onMyLocationChange(currentFix());
                }
            }
        });
    }

    private static Location currentFix() {
        Location location = new Location("amap");
        Bundle extras = new Bundle();
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("aykj.location.lat")));
            location.setLongitude(Double.parseDouble(System.getProperty("aykj.location.lng")));
            location.setTime(System.currentTimeMillis());
            extras.putInt("errorCode", 0);
            extras.putString("errorInfo", "success");
        } catch (RuntimeException e) {
            location.setLatitude(0);
            location.setLongitude(0);
            extras.putInt("errorCode", 12);
            extras.putString("errorInfo", "no location (set aykj.location.lat / aykj.location.lng)");
        }
        location.setExtras(extras);
        return location;
    }
}
