/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map search service
 * here: see README, "Stand-ins".
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

/** A place-name suggestion request: the keyword, the city and whether to keep to that city. */
public class SuggestionSearchOption {
    String city;
    String keyword;
    boolean cityLimit;
    LatLng location;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption citylimit(boolean limit) {
        this.cityLimit = limit;
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }
}
