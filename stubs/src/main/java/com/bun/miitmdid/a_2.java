/*
 * Stand-in for the device advertising-id (OAID) SDK (not served by any registry), under the
 * names the app calls it by. This device has no advertising-id provider: R (the direct read)
 * answers "" and S (the asynchronous read) never calls back. See README, "Stand-ins".
 */
package com.bun.miitmdid;

import android.content.Context;

public class a_2 {
    /** Receives the id (oaid), the provider's name and extra data. */
    public interface a_3 {
        void f(String oaId, String name, String extra);
    }

    private final a_3 listener;

    public a_2(a_3 listener) {
        this.listener = listener;
    }

    public String R(Context context) {
        return "";
    }

    public void S(Context context) {
    }
}
