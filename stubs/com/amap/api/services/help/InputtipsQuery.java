// Stand-in for AMap search's InputtipsQuery (the served search jar only talks to AMap's servers):
// a keyword, a city, and whether tips are limited to that city.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
