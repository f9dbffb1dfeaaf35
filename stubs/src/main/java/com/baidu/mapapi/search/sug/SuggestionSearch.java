/*
 * Stand-in for the Baidu map SDK (not served by any registry). There is no map search service
 * here: see README, "Stand-ins".
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Place-name suggestions. With no map service, a request is answered (on the main thread) with the
 * suggestions set by {@link #setServiceAnswer} whose key, address or city holds the keyword and,
 * when the request keeps to its city, whose city is that city; with none set, no suggestions. Only
 * a test or a host may set an answer.
 */
public class SuggestionSearch {
    private static volatile List<SuggestionResult.SuggestionInfo> sKnown;

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** The places the (absent) service knows; null clears them. */
    public static void setServiceAnswer(List<SuggestionResult.SuggestionInfo> known) {
        sKnown = known;
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> known = sKnown;
        if (known != null) {
            for (SuggestionResult.SuggestionInfo info : known) {
                boolean inCity = !option.cityLimit || option.city == null || option.city.equals(info.city);
                if (inCity && (contains(info.key, option.keyword) || contains(info.address, option.keyword)
                        || contains(info.city, option.keyword))) {
                    found.add(info);
                }
            }
        }
        final SuggestionResult result = new SuggestionResult(found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
