// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeResult (forward geocoding result; never
// produced here, the app only reverse-geocodes).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
