/*
 * Provides a base for bottom-sheet dialogs on the price dictionary screens. The constructor
 * applies the bottom dialog theme, keeps the host Activity for subclasses, sizes and places the
 * window, then calls initView. Because initView is called from the superclass constructor, a
 * subclass's own field initializers have not yet run when it executes.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PriceBaseDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity mActivity;

    public abstract void initView();

    public PriceBaseDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
        this.mActivity = activity;
        // Window setup comes first, so subclasses build their content into a window that is
        // already placed and full width.
        initWindow();
        initView();
    }

    private void initWindow() {
        // When a Robust patch is installed for this method, PatchProxy runs the patch and the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.ke.libcore.R.style.BottomDialog_Animation);
            // Clearing the decor view padding lets the sheet's content reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The bottom sheet spans the full screen width.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height follows the content set up in initView.
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // A tap on the area outside the sheet dismisses it.
        setCanceledOnTouchOutside(true);
    }
}
