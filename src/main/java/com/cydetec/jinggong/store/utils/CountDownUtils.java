/*
 * Splits a duration in milliseconds into whole days, hours, minutes and seconds, dropping any
 * leftover fraction of a second.
 */
package com.cydetec.jinggong.store.utils;

import com.cydetec.jinggong.store.net.bean.CountDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @des 倒计时转换类
 */
public class CountDownUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CountDown get(long time) {
        // When PatchProxy handles the call, its result is returned in place of the computation
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 20860, new Class[]{long.class}, CountDown.class);
        if (result.isSupported) {
            return (CountDown) result.result;
        }
        // Integer division drops sub-second remainders, so 1999 ms counts as 1 s.
        long seconds = time / 1000;
        CountDown countDown = new CountDown();
        // A duration of zero or less returns a new CountDown with none of its fields set.
        if (seconds <= 0) {
            return countDown;
        }
        // For 90,061,000 ms, 90,061 s gives day 1, leaving 3,661 s, which gives hh 1, then 61 s,
        // which gives mm 1 and ss 1.
        countDown.day = (int) (seconds / (24 * 60 * 60));
        long left = seconds % (24 * 60 * 60);

        countDown.hh = (int) (left / (60 * 60));
        long left2 = left % (60 * 60);

        countDown.mm = (int) (left2 / 60);
        countDown.ss = (int) (left2 % 60);
        return countDown;
    }
}
