// Stand-in for AMap location's AMapLocationClientOption (the served location jar only talks to
// AMap's servers). The options are kept; the stand-in's single fix does not depend on them.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Only Hight_Accuracy exists in this stub, unlike AMap's enum, which also offers
     * Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    /**
     * Only HTTPS exists in this stub, unlike AMap's enum, which also offers HTTP.
     */
    public enum AMapLocationProtocol { HTTPS }

    public enum GeoLanguage { DEFAULT }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTPS;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;
    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setGeoLanguage(GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
        return this;
    }
}
