// Stand-in for AMap search's PoiSearch (the served search jar only talks to AMap's REST servers,
// with no host setting): searches the local places of PlaceData. With a bound: the places within
// its radius of its center, nearest first when the bound asks for distance sorting; without one:
// the places of the query's city. A non-empty keyword keeps the places whose name or address
// contains it. One page (pageSize, pageNum counted from 1; 0 is the first page too) is answered
// with code 1000 on the main looper, as the real SDK answers asynchronously.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return pageSize == q.pageSize && pageNum == q.pageNum && Objects.equals(query, q.query)
                    && Objects.equals(ctgr, q.ctgr) && Objects.equals(city, q.city);
        }

        @Override
        public int hashCode() {
            return Objects.hash(query, ctgr, city, pageSize, pageNum);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    private ArrayList<PoiItem> search() {
        List<PlaceData.Place> found = new ArrayList<>();
        for (PlaceData.Place p : PlaceData.all()) {
            if (bound != null) {
                if (distanceTo(p) > bound.radiusInMeters) continue;
            } else if (!p.inCity(query.city)) {
                continue;
            }
            String keyword = query.query == null ? "" : query.query.trim();
            if (!keyword.isEmpty() && !p.name.contains(keyword) && !p.address.contains(keyword)) continue;
            found.add(p);
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(found, Comparator.comparingDouble(this::distanceTo));
        }
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        return page;
    }

    private double distanceTo(PlaceData.Place p) {
        return PlaceData.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lng);
    }
}
