/*
 * Holds package-wide interpolator constants and an int linear interpolation helper for the tab
 * layout code.
 */
package com.ke.libcore.core.ui.tablayout;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// 包含Interplator或者使用Interplator的工具类
public class InterpolatorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each interpolator is a single shared instance. These interpolators compute output from the
     * input fraction alone, so one instance can serve many animations.
     */
    static final Interpolator interpolatorFastOutSlowIn = new FastOutSlowInInterpolator();
    static final Interpolator interpolatorFastOutLinearIn = new FastOutLinearInInterpolator();
    static final Interpolator interpolatorLinearOutSlowIn = new LinearOutSlowInInterpolator();
    //减速
    static final Interpolator interpolatorDecelerate = new DecelerateInterpolator();

    /**
     * a是一个起始值，b是一个结束值，t是一个介于[0, 1]之间的因子,
     *  这个公式意味着b减a的差值乘以因子t，然后加上起始值a，最终结果是一个在[a, b]之间的值。
     * @param start  起始值
     * @param end    结束值
     * @param factor 值的系数，最大值为1，即小于1代表一个小于end的值
     * @return int 插值
     */
    static int lerp(int start, int end, float factor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Float(factor)}, null, changeQuickRedirect, true, 2824, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The scaled difference is rounded before start is added. Example: lerp(10, 30, 0.25f)
        // gives 10 + round(5.0) = 15, and lerp(0, 5, 0.5f) gives round(2.5) = 3, because
        // Math.round rounds halves up. factor is not clamped: lerp(10, 30, 1.5f) gives 40. end -
        // start is int arithmetic and wraps around if the range exceeds the int range.
        return start + Math.round(factor * (end - start));
    }
}
