// Stand-in for AMap 2D map's CameraUpdateFactory (the served map2d jar draws only tiles from
// AMap's servers).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
