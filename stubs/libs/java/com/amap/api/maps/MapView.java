// Stand-in for AMap's com.amap.api.maps.MapView: a plain view (no tiles) that owns one AMap and takes the
// lifecycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * The lifecycle methods below do nothing in this stub, while AMap's MapView needs onCreate,
 * onResume, onPause and onDestroy to create, run and free its map.
 */
public class MapView extends View {

    private AMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xDA));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xDA));
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xDA));
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
