// Stand-in for AMap's com.amap.api.maps.CameraUpdate (a camera move; no map is drawn here).
package com.amap.api.maps;

public class CameraUpdate {
}
