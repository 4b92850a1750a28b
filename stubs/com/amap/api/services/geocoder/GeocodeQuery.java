// Stand-in for AMap search's GeocodeQuery (the served search jar only talks to AMap's servers): an
// address and the city it is in (a name, citycode or adcode).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
