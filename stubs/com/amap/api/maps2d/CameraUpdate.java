// Stand-in for AMap 2D map's CameraUpdate (the served map2d jar draws only tiles from AMap's
// servers): a camera move, made by CameraUpdateFactory.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
