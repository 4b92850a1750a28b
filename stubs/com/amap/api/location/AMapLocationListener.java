// Stand-in for AMap location's AMapLocationListener (the served location jar only talks to AMap's
// servers).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
