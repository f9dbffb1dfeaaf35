/*
 * Attaches exposure tags to views and clears per-Activity exposure counts. setExposureTag stores
 * an ExposureKey under tag -9002 and the DigEvent under -9001, and hasExposureTag checks for the
 * -9002 tag. clearTimes empties the times map of the ExposureFrameLayout that is the first child
 * of the Activity's content view.
 */
package com.ke.libcore.support.expose.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.libcore.support.expose.model.ExposureKey;
import com.ke.libcore.support.expose.ui.ExposureFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExposureTags {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 关联上曝光的key
     */
    public static void setExposureTag(View view, int position, DigEvent digEvent) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), digEvent}, null, changeQuickRedirect, true,
                4410, new Class[]{View.class, int.class, DigEvent.class}, void.class).isSupported) {
            return;
        }
        // Nothing is tagged for a null view, a null event, or an evt that is null or empty.
        if (view == null || digEvent == null || digEvent.evt == null || digEvent.evt.length() == 0) {
            return;
        }
        String evt = digEvent.evt;
        // The name makes the key unique per position: evt "list" at position 3 gives event "list"
        // and name "list3".
        ExposureKey exposureKey = new ExposureKey(evt, evt + position);
        view.setTag(-9002, exposureKey);
        view.setTag(-9001, digEvent);
    }

    /**
     * 是否有曝光Tag
     */
    public static boolean hasExposureTag(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 4414,
                new Class[]{View.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The view must be non-null; any object stored under -9002 counts, not only an
        // ExposureKey.
        Object tag = view.getTag(-9002);
        return tag != null ? true : false;
    }

    /**
     * 清除次数
     */
    public static void clearTimes(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4412,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // Nothing happens when no wrapper is found.
        ExposureFrameLayout mExposureLayout = findExposureLayout(activity);
        if (mExposureLayout != null) {
            mExposureLayout.getTimesMap().clear();
        }
    }

    /**
     * 查找ExposureFrameLayout
     */
    private static ExposureFrameLayout findExposureLayout(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4418,
                new Class[]{Activity.class}, ExposureFrameLayout.class);
        if (result.isSupported) {
            return (ExposureFrameLayout) result.result;
        }
        ExposureFrameLayout mExposureLayout = null;
        // A null or destroyed Activity returns null without its views being touched.
        if (activity != null && !activity.isDestroyed()) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                // Only the first child of the content view is checked, so a wrapper placed
                // anywhere else is not found.
                View child = content.getChildAt(0);
                if (child != null && child instanceof ExposureFrameLayout) {
                    mExposureLayout = (ExposureFrameLayout) child;
                }
            }
        }
        return mExposureLayout;
    }
}
