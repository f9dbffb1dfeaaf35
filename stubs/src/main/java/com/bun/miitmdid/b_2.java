/*
 * Stand-in for the device advertising-id (OAID) SDK (not served by any registry), under the
 * names the app calls it by: U loads the SDK, which has nothing to load here. See README,
 * "Stand-ins".
 */
package com.bun.miitmdid;

import android.content.Context;

public class b_2 {
    public static void U(Context context) {
    }
}
