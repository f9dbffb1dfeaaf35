/*
 * Turns numbers into short display strings: a count shortened in units of ten thousand with a "w"
 * suffix, and a millisecond position as HH:MM:SS.
 */
package com.cydetec.jinggong.sdk.activity.picture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Title : CountHelper
 */

public class CountHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values from 1 to 9999 are returned as they are, and 0 or a negative value gives an empty
     * string. Above 9999 the result is the ten-thousands, then one decimal of thousands, then "w".
     * For 12345, w=1, th=2 and h=3, giving "1.2w". For 12650, h=6 raises th to 3, giving "1.3w".
     * For 19650, th becomes 10, so the buffer is rebuilt as "2w". The hundreds round up only when
     * above 5, and they are ignored when th is 0 (10999 gives "1w").
     */
    public static String count2Str(int subscribtions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subscribtions}, null, changeQuickRedirect, true, 17384, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        if (subscribtions <= 9999 && subscribtions > 0) {
            sb.append(subscribtions);
        } else if (subscribtions > 9999) {
            int w = subscribtions / 10000;
            int th = subscribtions % 10000 / 1000;
            int h = subscribtions % 10000 % 1000 / 100;
            sb.append(w);
            if (th > 0) {
                if (h > 5) {
                    th += 1;
                    if (th == 10) {
                        sb = new StringBuffer();
                        sb.append(w + 1);
                    } else {
                        sb.append(".").append(th);
                    }
                } else {
                    sb.append(".").append(th);
                }
            }
            sb.append("w");
        }
        return sb.toString();
    }

    /**
     * A zero or negative input gives "00:00:00". Otherwise hours, minutes and seconds are split
     * out and each is zero-padded to two digits, with leftover milliseconds dropped. For example,
     * 3723000 gives h=1, m=2 and s=3, so "01:02:03". Hours are not capped, so 100 hours or more
     * prints three digits.
     */
    public static String time2Str(long currentPosition) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentPosition}, null, changeQuickRedirect, true, 17385, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuffer sb = new StringBuffer();
        if (currentPosition <= 0) {
            sb.append("00:00:00");
        } else {
            int h = (int) (currentPosition / (60 * 60 * 1000));
            int hl = (int) (currentPosition % (60 * 60 * 1000));
            int m = (int) (hl / (60 * 1000));
            int ml = (int) (hl % (60 * 1000));
            int s = (int) (ml / 1000);
            if (h < 10) {
                sb.append("0");
            }
            sb.append(h);
            sb.append(":");
            if (m < 10) {
                sb.append("0");
            }
            sb.append(m);
            sb.append(":");
            if (s < 10) {
                sb.append("0");
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
