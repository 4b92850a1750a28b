// Stand-in for AMap search's GeocodeSearch (the served search jar only talks to AMap's REST
// servers, with no host setting): geocodes an address against the local places of PlaceData in the
// query's city, to the finest level it can: a place whose name or address the text contains (or
// that contains the text), else the first place of a district the text names, else the first place
// of the city the text names; nothing found is an empty list. Answered with code 1000 on the main
// looper, as the real SDK answers asynchronously.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<>();
        PlaceData.Place place = geocode(query.locationName == null ? "" : query.locationName.trim(), query.city);
        if (place != null) found.add(new GeocodeAddress(new LatLonPoint(place.lat, place.lng)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGeocodeSearched(new GeocodeResult(found), 1000);
        });
    }

    private static PlaceData.Place geocode(String text, String city) {
        if (text.isEmpty()) return null;
        List<PlaceData.Place> inCity = new ArrayList<>();
        for (PlaceData.Place p : PlaceData.all()) {
            if (p.inCity(city)) inCity.add(p);
        }
        for (PlaceData.Place p : inCity) {
            if (text.contains(p.name) || text.contains(p.address) || p.name.contains(text) || p.address.contains(text)) {
                return p;
            }
        }
        for (PlaceData.Place p : inCity) {
            if (text.contains(p.district)) return p;
        }
        for (PlaceData.Place p : inCity) {
            if (text.contains(p.city)) return p;
        }
        return null;
    }
}
