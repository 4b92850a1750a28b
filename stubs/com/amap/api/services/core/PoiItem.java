// Stand-in for AMap search's PoiItem (the served search jar only talks to AMap's servers): a place
// found by the local PoiSearch. It carries its area codes, since the map pick is the only source of
// an address's codes. Parcelable, as the app passes it between activities.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String adCode;
    private final String cityCode;
    private final String provinceCode;

    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String adCode, String cityCode,
                   String provinceCode) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.adCode = adCode;
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeDouble(latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint.getLongitude());
        dest.writeString(adCode);
        dest.writeString(cityCode);
        dest.writeString(provinceCode);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String title = in.readString();
            String snippet = in.readString();
            LatLonPoint point = new LatLonPoint(in.readDouble(), in.readDouble());
            return new PoiItem(title, snippet, point, in.readString(), in.readString(), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
