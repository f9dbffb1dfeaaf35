/*
 * Wraps a PopupWindow that shows a fixed bubble layout under an anchor view, with its right edge
 * aligned to the anchor's. The window is built once in the constructor and can be shown and
 * dismissed repeatedly.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BubblePopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow popupWindow;

    public BubblePopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.schedule_bubble_pop_window, null);
        // WRAP_CONTENT sizes the window to the bubble; with focus, outside touch and touch all
        // disabled below, it passes taps through and is closed by calling dismiss.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false); // 不获取焦点
        popupWindow.setOutsideTouchable(false); // 点外面不消失
        popupWindow.setTouchable(false); // 不响应手势
        popupWindow.setAnimationStyle(R.style.PopupDropDownStyle);
    }

    public void show(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 16448, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Measured before showing because the content has not been laid out yet, and its width is
        // needed for the offset.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupViewWidth = popupWindow.getContentView().getMeasuredWidth();
        // Aligns right edges: a 300 px anchor and a 120 px bubble give offsetX 180, and a bubble
        // wider than the anchor gives a negative offset that extends left.
        int offsetX = (anchorView.getWidth() - popupViewWidth);

        popupWindow.showAsDropDown(anchorView, offsetX, 0);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popupWindow.dismiss();
    }
}
