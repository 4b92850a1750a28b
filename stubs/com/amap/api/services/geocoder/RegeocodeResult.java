// Stand-in for AMap search's RegeocodeResult (the served search jar only talks to AMap's servers).
// The app only names it in its listener; reverse geocoding is never asked for.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
