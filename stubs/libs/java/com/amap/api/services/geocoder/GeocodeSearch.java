// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch. No AMap service here: reverse
// geocoding answers, posted to the main looper, the address that system properties give
// (aykj.location.province, aykj.location.city, aykj.location.district, aykj.location.township, or the whole
// aykj.location.address) with code 1000; without them it answers code 1900 (unknown error) and no result.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class GeocodeSearch {

    static final int CODE_SUCCESS = 1000;
    static final int CODE_UNKNOWN_ERROR = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query is never read: every call answers from the same system properties, whereas AMap's
     * search reverse-geocodes the point given in the query.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress address = lookUp();
                if (address == null) {
                    l.onRegeocodeSearched(null, CODE_UNKNOWN_ERROR);
                } else {
                    l.onRegeocodeSearched(new RegeocodeResult(address), CODE_SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress lookUp() {
        String province = System.getProperty("aykj.location.province", "");
        String city = System.getProperty("aykj.location.city", "");
        String district = System.getProperty("aykj.location.district", "");
        String township = System.getProperty("aykj.location.township", "");
        String format = System.getProperty("aykj.location.address");
        if (TextUtils.isEmpty(format)) {
            format = province + city + district + township;
        }
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince(province);
        address.setCity(city);
        address.setDistrict(district);
        address.setFormatAddress(format);
        return address;
    }
}
