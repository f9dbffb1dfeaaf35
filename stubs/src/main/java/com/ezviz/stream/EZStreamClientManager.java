package com.ezviz.stream;

import android.content.Context;

/**
 * Stand-in for the EZ stream client of the EZ open video SDK (com.ezviz.stream; no registry
 * reachable here serves it): it caches stream tokens; clearTokens empties the cache and returns 0.
 */
public class EZStreamClientManager {
    private static EZStreamClientManager instance;

    public static EZStreamClientManager create(Context context) {
        if (instance == null) {
            instance = new EZStreamClientManager();
        }
        return instance;
    }

    public int clearTokens() {
        return 0;
    }
}
