/*
 * Holds the schedule screen's current view style, list or calendar, starting at calendar. It tells
 * each registered listener, synchronously and in registration order, when setViewStyle actually
 * changes that style.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程视图切换器
 */
public class ViewStylePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ViewStyleChangeListener {
        void onViewStyleChange(ViewStyle curViewStyle);
    }

    public enum ViewStyle {
        LIST_STYLE,     // 列表模式
        CALENDAR_STYLE; // 日历模式

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Registration order is call order, and null or duplicate listeners never enter the list.
     */
    private List<ViewStyleChangeListener> mListeners = new ArrayList<>();

    private ViewStyle mCurViewStyle = ViewStyle.CALENDAR_STYLE;

    public void addListener(ViewStyleChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16479, new Class[]{ViewStyleChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ViewStyleChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16480, new Class[]{ViewStyleChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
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

    /**
     * Setting the current style again is ignored, so listeners hear only real changes. The field
     * is updated before notifying, so a listener that calls getCurViewStyle sees the new style.
     */
    public void setViewStyle(ViewStyle curViewStyle) {
        if (PatchProxy.proxy(new Object[]{curViewStyle}, this, changeQuickRedirect, false, 16481, new Class[]{ViewStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCurViewStyle == curViewStyle) {
            // 相同视图样式，跳过
            return;
        }

        // 更新样式，发送样式切换通知
        mCurViewStyle = curViewStyle;
        notifyViewStyleChange(mCurViewStyle);
    }

    /**
     * Loops over mListeners directly, so a listener must not add or remove listeners during its
     * callback.
     */
    private void notifyViewStyleChange(ViewStyle curViewStyle) {
        if (PatchProxy.proxy(new Object[]{curViewStyle}, this, changeQuickRedirect, false, 16482, new Class[]{ViewStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        for (ViewStyleChangeListener listener : mListeners) {
            listener.onViewStyleChange(curViewStyle);
        }
    }
}
