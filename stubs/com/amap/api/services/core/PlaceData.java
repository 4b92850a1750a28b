// Part of the AMap search stand-in (the served AMap search jar only talks to AMap's REST servers,
// with no setting to point it elsewhere): the places it answers from, read from the class-path
// file amap-places.tsv (stubs/amap-places.tsv; tab-separated, lines starting with '#' skipped):
// name, address, lat, lng, province, city, district, adCode, cityCode. The first place is also the
// default fix of the location stand-in.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceData {

    public static final class Place {
        public String name, address, province, city, district, adCode, cityCode;
        public double lat, lng;

        /** The place as a search result; its province code is the adcode's first two digits + "0000". */
        public PoiItem toPoiItem() {
            return new PoiItem(name, address, new LatLonPoint(lat, lng), adCode, cityCode,
                    adCode.substring(0, 2) + "0000");
        }

        /** Whether a city given to a query (name with or without 市, citycode or adcode) is this place's. */
        public boolean inCity(String query) {
            if (query == null || query.isEmpty()) return true;
            return city.startsWith(query) || query.equals(cityCode) || query.equals(adCode)
                    || (query.length() == 6 && adCode.startsWith(query.substring(0, 4)));
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) places = Collections.unmodifiableList(load());
        return places;
    }

    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static List<Place> load() {
        List<Place> list = new ArrayList<>();
        InputStream in = PlaceData.class.getResourceAsStream("/amap-places.tsv");
        if (in == null) throw new IllegalStateException("amap-places.tsv is not on the class path");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                Place p = new Place();
                p.name = f[0];
                p.address = f[1];
                p.lat = Double.parseDouble(f[2]);
                p.lng = Double.parseDouble(f[3]);
                p.province = f[4];
                p.city = f[5];
                p.district = f[6];
                p.adCode = f[7];
                p.cityCode = f[8];
                list.add(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
