// Stand-in for AMap search's Inputtips (the served search jar only talks to AMap's REST servers,
// with no host setting): tips are the local places of PlaceData whose name or address contains the
// keyword (none for an empty keyword), limited to the query's city when it asks so and names one.
// Answered with code 1000 on the main looper, as the real SDK answers asynchronously.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (!keyword.isEmpty()) {
            for (PlaceData.Place p : PlaceData.all()) {
                if (query.cityLimit && !p.inCity(query.city)) continue;
                if (p.name.contains(keyword) || p.address.contains(keyword)) {
                    tips.add(new Tip(p.name, p.address, new LatLonPoint(p.lat, p.lng)));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetInputtips(tips, 1000);
        });
    }
}
