/*
 * Converts an integer map zoom level into a float through a fixed table, the value falling as the
 * level rises from 4 to 21.
 */
package com.cydetec.jinggong.sdk.activity.map;

public class ZoomUtil {
    public static float getZoom(int zoomLevel) {
        switch (zoomLevel) {
            case 4:
                return 1000000f;
            case 5:
                return 500000f;
            case 6:
                return 200000f;
            case 7:
                return 100000f;
            case 8:
                return 50000f;
            case 9:
                return 25000f;
            case 10:
                return 20000f;
            case 11:
                return 10000f;
            case 12:
                return 5000f;
            case 13:
                return 2000f;
            case 14:
                return 1000f;
            case 15:
                return 500f;
            case 16:
                return 200f;
            case 17:
                return 100f;
            case 18:
                return 50f;
            case 19:
                return 20f;
            case 20:
                return 10f;
            case 21:
                return 5f;
            // Any level outside 4 to 21 falls through here; getZoom(15) returns 500f, while
            // getZoom(3) or getZoom(22) returns 10000f, the same as level 11.
            default:
                return 10000f;

        }
    }
}
