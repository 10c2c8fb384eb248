// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (how the location layer locates). The map stand-in
// locates once whatever the style, so the type is taken and not kept.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
