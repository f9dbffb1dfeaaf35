/*
 * Base for full-width popups that appear at the bottom edge. Subclasses supply a layout id and get
 * callbacks when the view is built, shown and dismissed. The constructor builds the PopupWindow at
 * once, so showPopupWindow and dismissPopupWindow work on that one window for the object's whole
 * life. The dismiss listener turns each dismissal into an onDismiss call.
 */
package com.cydetec.jglive.popwindow.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydetec.jglive.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BottomPopWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    protected Context mContext;

    /**
     * init runs inside this constructor, so a subclass's layoutId and onViewCreated execute before
     * that subclass's field initializers and constructor body; they must not rely on subclass
     * fields.
     */
    public BottomPopWindow(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(mContext, layoutId(), null);
        // Width fills the parent and height wraps the inflated content.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.CommonDialog_AnimationStyle);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable lets the popup take key input such as the back key.
        mPopupWindow.setFocusable(true);
        onViewCreated(contentView);
        // Dismissal from any source, whether dismissPopupWindow or the window itself, reaches the
        // subclass's onDismiss through this listener.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BottomPopWindow.this.onDismiss();
            }
        });
    }

    public void showPopupWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13445, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null anchor is ignored, and a call while already showing does nothing, so onShow runs
        // once each time the popup appears.
        if (null == view) {
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {//已经显示
            return;
        }
        try {
            // The anchor only supplies the window to attach to; the popup sits at the bottom with
            // no offset. onShow runs only if showing didn't throw, and any exception is printed
            // and swallowed.
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            onShow();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载布局
     */
    public abstract int layoutId();

    /**
     * 创建对应的view，可以findviewbyid什么的
     */
    public abstract void onViewCreated(View contentView);

    /**
     * 显示时
     */
    public abstract void onShow();

    /**
     * dismiss时
     */
    public abstract void onDismiss();

}
