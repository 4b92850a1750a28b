// Stand-in for AMap location's AMapLocation (the served location jar only talks to AMap's
// servers): a fix of the AMapLocationClient stand-in, a successful one (error code 0).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String city = "";
    int errorCode = 0;
    String errorInfo = "success";
    String locationDetail = "";
    private final AMapLocationQualityReport qualityReport = new AMapLocationQualityReport();

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }
}
