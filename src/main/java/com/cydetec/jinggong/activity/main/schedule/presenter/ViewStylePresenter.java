/*
 * Holds the current schedule view style, list or calendar, starting as calendar, and tells
 * registered listeners when it changes. setViewStyle ignores a style equal to the current one, so
 * listeners fire only on a real change. They are called synchronously, in the order they were
 * added.
 */
package com.cydetec.jinggong.activity.main.schedule.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ViewStylePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewStyle mCurViewStyle = ViewStyle.CALENDAR_STYLE;
    /**
     * Insertion order is kept, and that order decides the order in which notifications are
     * delivered.
     */
    private List<ViewStyleChangeListener> mListeners = new ArrayList<>();

    public static enum ViewStyle {
        LIST_STYLE, CALENDAR_STYLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static interface ViewStyleChangeListener {
        void onViewStyleChange(ViewStyle viewStyle);
    }

    public void addListener(ViewStyleChangeListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10331, new Class[]{ViewStyleChangeListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Null and duplicate registrations are ignored, so each listener is called at most once
        // per change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ViewStyleChangeListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10332, new Class[]{ViewStyleChangeListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Removing a listener that was never added has no effect.
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    public boolean isCalendarStyle() {
        return mCurViewStyle == ViewStyle.CALENDAR_STYLE;
    }

    public boolean isListStyle() {
        return mCurViewStyle == ViewStyle.LIST_STYLE;
    }

    public ViewStyle getCurViewStyle() {
        return mCurViewStyle;
    }

    public void setViewStyle(ViewStyle viewStyle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewStyle}, this, changeQuickRedirect, false, 10333, new Class[]{ViewStyle.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Setting the same style again is a no-op, and no listener is called.
        if (mCurViewStyle == viewStyle) {
            return;
        }
        // The field is updated before notifying, so listeners that call getCurViewStyle already
        // see the new style, as SchedulePresenter's extractData does.
        mCurViewStyle = viewStyle;
        notifyViewStyleChange(mCurViewStyle);
    }

    private void notifyViewStyleChange(ViewStyle viewStyle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewStyle}, this, changeQuickRedirect, false, 10334, new Class[]{ViewStyle.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Each listener runs on the caller's thread before setViewStyle returns.
        for (ViewStyleChangeListener listener : mListeners) {
            listener.onViewStyleChange(viewStyle);
        }
    }
}
