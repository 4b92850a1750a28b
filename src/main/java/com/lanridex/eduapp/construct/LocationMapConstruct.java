/*
 * Turns a free-text address into coordinates with the AMap geocoding service. getLatlon builds a
 * GeocodeSearch on the application context, issues an asynchronous query for the address within
 * the given city, and registers a listener that reports the first match as a new LatLonPoint, or a
 * bare Throwable when the result code is not success, to LocationMapView. Both the start of the
 * request and each callback check isAttachedView, so nothing reaches a detached view.
 */
package com.lanridex.eduapp.construct;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.view.IView;

public class LocationMapConstruct {
    private static final String TAG = LocationMapConstruct.class.getSimpleName();

    public static class LocationMapPresenter extends BasePresenter<LocationMapView>{
        public void getLatlon(String address, String city){
            // With no attached view there is nobody to report to, so no search is started at all.
            if(!isAttachedView()){
                return;
            }
            GeocodeSearch geocoderSearch = new GeocodeSearch(MainApplication.mContext);
            GeocodeQuery query = new GeocodeQuery(address, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
            geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                }
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    // 1000 is the AMap success code
                    if (rCode == 1000) {
                        // A success code with a null or empty address list falls through without
                        // calling either view method.
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                                geocodeResult.getGeocodeAddressList().size() > 0) {
                            // Only the first match is used; any further candidates are ignored.
                            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                            double latitude = address.getLatLonPoint().getLatitude();
                            double longititude = address.getLatLonPoint().getLongitude();

                            LatLonPoint latLonPoint = new LatLonPoint(latitude, longititude);
                            if(isAttachedView()){
                                getView().onGeoRsult(latLonPoint);
                            }
                        }
                    } else {
                        if(isAttachedView()){
                            // The error carries no message or result code, so the view can't tell
                            // why the search failed.
                            getView().onGeoError(new Throwable());
                        }
                    }
                }
            });
        }
    }
    public interface LocationMapView extends IView {
        void onGeoRsult(LatLonPoint latLonPoint);

        void onGeoError(Throwable t);
    }
}
