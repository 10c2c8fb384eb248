// Stand-in for AMap's com.amap.api.maps.UiSettings (map control switches; no map is drawn here).
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
