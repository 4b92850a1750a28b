// Stand-in for AMap location's AMapLocationClient (the served location jar gets fixes only from
// AMap's positioning servers, in their encrypted format). Here the location is a device whose fix
// comes from a setting: the system property "amap.location" as "lat,lng,city", for example
// "31.231560,121.475180,上海市"; when it is unset the fix is the first place of amap-places.tsv.
// startLocation() delivers one fix to the listener on the main looper; stopLocation() drops a fix
// not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private final Runnable deliver = () -> {
        if (listener != null) listener.onLocationChanged(currentFix());
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    private static AMapLocation currentFix() {
        AMapLocation fix = new AMapLocation("lbs");
        String setting = System.getProperty("amap.location");
        if (setting != null && !setting.trim().isEmpty()) {
            String[] f = setting.split(",", 3);
            fix.setLatitude(Double.parseDouble(f[0].trim()));
            fix.setLongitude(Double.parseDouble(f[1].trim()));
            fix.city = f.length > 2 ? f[2].trim() : "";
        } else {
            PlaceData.Place first = PlaceData.all().get(0);
            fix.setLatitude(first.lat);
            fix.setLongitude(first.lng);
            fix.city = first.city;
        }
        return fix;
    }
}
