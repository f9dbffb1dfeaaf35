/*
 * Formats numbers for display. count2Str shortens counts above 9999 to units of ten thousand with
 * a "w" suffix and at most one decimal. time2Str turns a millisecond duration into a zero-padded
 * hours:minutes:seconds string. Both methods are static and keep no state.
 */
package com.cydetec.jinggong.activity.picture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CountHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String count2Str(int count) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{count}, null, changeQuickRedirect, true, 10755, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        StringBuffer sb = new StringBuffer();
        // Counts from 1 to 9999 are printed in full. Zero and negative counts return an empty
        // string.
        if (count <= 9999 && count > 0) {
            sb.append(count);
        } else if (count > 9999) {
            // For 12650: w=1, temp=2650, the thousands digit is 2 and the hundreds digit is 6.
            int w = count / 10000;
            int temp = count % 10000;
            //千位
            int firth = temp / 1000;
            //百位
            int second = temp % 1000 / 100;
            sb.append(w);
            // When the thousands digit is 0, no decimal is shown, whatever the hundreds digit. For
            // example, 10950 gives "1w".
            if (firth > 0) {
                // Rounding looks only at the hundreds digit, and rounds up only when it is above
                // 5. So 12650 gives "1.3w" and 12550 gives "1.2w".
                if (second > 5) {
                    firth++;
                    // For 19700 the tenth rounds up to 10. The builder then restarts with w+1,
                    // giving "2w" instead of "1.10w".
                    if (firth == 10) {
                        sb = new StringBuffer();
                        sb.append(w + 1);
                    } else {
                        sb.append(".");
                        sb.append(firth);
                    }
                } else {
                    sb.append(".");
                    sb.append(firth);
                }
            }
            sb.append("w");
        }
        return sb.toString();
    }

    /**
     * 将毫秒数 转换为 时:分:秒 字符串
     *
     * @param count 毫秒数
     */
    public static String time2Str(long count) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{count}, null, changeQuickRedirect, true, 10756, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        StringBuffer ms = new StringBuffer();
        // Zero and negative durations both show all zeros.
        if (count <= 0) {
            ms.append("00:00:00");
        } else {
            // For 3723000 ms: hour=1, mi=2, second=3, giving "01:02:03". Hours are padded to two
            // digits but never capped, so 100 hours prints "100".
            int hour = (int) (count / (1000 * 60 * 60));
            int mi = (int) (count % (1000 * 60 * 60) / (1000 * 60));
            int second = (int) (count % (1000 * 60 * 60) % (1000 * 60) / 1000);
            if (hour < 10) {
                ms.append("0");
            }
            ms.append(hour);

            ms.append(":");

            if (mi < 10) {
                ms.append("0");
            }
            ms.append(mi);
            ms.append(":");
            if (second < 10) {
                ms.append("0");
            }
            ms.append(second);
        }
        return ms.toString();
    }
}
