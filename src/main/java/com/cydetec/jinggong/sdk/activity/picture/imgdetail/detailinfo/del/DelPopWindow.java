/*
 * Shows a full-screen, transparent overlay holding a Delete button and a Cancel button. A tap on
 * the overlay background or on Cancel closes it through dismissPopWindow. The caller supplies the
 * Delete action with setDeleteClickListener, and that listener closes nothing by itself, so it has
 * to call dismissPopWindow if the overlay should go away. Exceptions from showing or dismissing
 * are caught and printed.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.del;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.ke.libcore.base.MyApplication;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private View mDelView;

    public DelPopWindow() {
        init();
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17731, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the Delete button gets this listener; a tap on it does not dismiss the overlay.
        mDelView.setOnClickListener(listener);
    }

    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 17732, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The offsets are zero and the gravity is TOP, relative to the anchor; since the
            // window is full size, the layout decides where the buttons appear.
            mPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.TOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(MyApplication.getInstance(), R.layout.img_detail_del_pop, null);
        // The content fills the window, so this listener catches taps that land outside the
        // buttons and closes the overlay.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17735, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed there and the overlay
                // stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopWindow();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17736, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopWindow();
            }
        });
        mDelView = contentView.findViewById(R.id.delete);

        // -1 is MATCH_PARENT for both width and height, which makes the overlay cover the whole
        // area behind it.
        mPopupWindow = new PopupWindow(contentView, -1, -1);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
    }
}
