// Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeQuery. GeocodeSearch answers every query from
// its settings, so the point, radius and coordinate type are taken and not kept.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
