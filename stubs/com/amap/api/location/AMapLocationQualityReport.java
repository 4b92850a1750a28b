// Stand-in for AMap location's AMapLocationQualityReport (the served location jar only talks to
// AMap's servers): the device's GPS is fine (status 0) and its Wi-Fi on.
package com.amap.api.location;

public class AMapLocationQualityReport {
    AMapLocationQualityReport() {
    }

    public int getGPSStatus() {
        return 0;
    }

    public boolean isWifiAble() {
        return true;
    }
}
