/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map search service
 * here: see README, "Stand-ins".
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
