/*
 * Builds a bottom-anchored sheet from the price_dictionary_rule_dialog layout, with a close icon
 * and a frame slot that holds caller-supplied content. builder() must run first because it creates
 * both the Dialog and the slot that every later method uses. setContentView and
 * setEmptyContentView fill or clear the slot and record the result in showEmpty, and show() turns
 * that flag into the slot's visibility before showing the dialog. Each method first asks
 * PatchProxy whether a hot patch takes over, and if so returns the patched result instead of
 * running its own body.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceDictionaryHomeRuleDialog {
    /**
     * Passed to every PatchProxy.proxy call in this class; the proxy result decides whether a
     * method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Dialog dialog;
    private FrameLayout frameLayout;
    /**
     * Starts true, so calling show() before any content is set hides the empty slot.
     */
    private boolean showEmpty = true;

    public PriceDictionaryHomeRuleDialog(Context context) {
        this.context = context;
    }

    public PriceDictionaryHomeRuleDialog builder() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18273, new Class[0], PriceDictionaryHomeRuleDialog.class);
        if (patchProxyResult.isSupported) {
            return (PriceDictionaryHomeRuleDialog) patchProxyResult.result;
        }
        // Inflating with a null parent drops the XML layout params of the inflated root, which is
        // why cl_layout_bg gets explicit FrameLayout params at the end of builder().
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.price_dictionary_rule_dialog, (ViewGroup) null);
        ConstraintLayout root = dialogView.findViewById(R.id.cl_layout_bg);
        dialogView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18278, new Class[]{View.class}, Void.TYPE);
                // A return value of 1 from the analytics bridge ends the click here, and the
                // dialog stays open.
                if (patchProxyResult2.isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // The null check is a guard; the listener only exists after builder() has assigned
                // dialog a few lines below.
                if (PriceDictionaryHomeRuleDialog.this.dialog != null) {
                    PriceDictionaryHomeRuleDialog.this.dialog.dismiss();
                }
            }
        });
        // Cached so setContentView and setEmptyContentView can swap the slot's child without
        // searching the view tree again.
        this.frameLayout = dialogView.findViewById(R.id.custom_panel);
        Dialog dialog = new Dialog(this.context, R.style.BottomDialog);
        this.dialog = dialog;
        dialog.setContentView(dialogView);
        this.dialog.setCancelable(false);
        // A touch outside the sheet's window cancels the dialog.
        this.dialog.setCanceledOnTouchOutside(true);
        Window window = this.dialog.getWindow();
        if (window != null) {
            // With full width, wrapped height and zero decor padding, the dialog sits edge to edge
            // at the bottom.
            window.setGravity(Gravity.BOTTOM);
            // Applies the BottomDialog_Animation enter and exit animations to this window.
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // Full width with wrapped height, matching the window size set above, so the sheet grows
        // with the content put in the slot.
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Replaces any earlier child, so the slot holds at most one caller view. The new visibility
     * only takes effect at the next show(). Needs builder() first, or frameLayout is null.
     */
    public PriceDictionaryHomeRuleDialog setContentView(View view, FrameLayout.LayoutParams layoutParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, 18274, new Class[]{View.class, FrameLayout.LayoutParams.class}, PriceDictionaryHomeRuleDialog.class);
        if (patchProxyResult.isSupported) {
            return (PriceDictionaryHomeRuleDialog) patchProxyResult.result;
        }
        this.showEmpty = false;
        if (this.frameLayout.getChildCount() > 0) {
            this.frameLayout.removeAllViews();
        }
        this.frameLayout.addView(view, layoutParams);
        return this;
    }

    /**
     * Clears the slot and marks it empty; the next show() then hides it.
     */
    public PriceDictionaryHomeRuleDialog setEmptyContentView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18275, new Class[0], PriceDictionaryHomeRuleDialog.class);
        if (patchProxyResult.isSupported) {
            return (PriceDictionaryHomeRuleDialog) patchProxyResult.result;
        }
        this.showEmpty = true;
        if (this.frameLayout.getChildCount() > 0) {
            this.frameLayout.removeAllViews();
        }
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so an empty slot takes no space and the sheet shrinks to its
     * fixed parts.
     */
    private void setLayout() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18276, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (this.showEmpty) {
            this.frameLayout.setVisibility(View.GONE);
        } else {
            this.frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility is reapplied on every call, so content changes made between shows take effect.
     */
    public void show() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18277, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        setLayout();
        Context context = this.context;
        // The dialog is shown only for a live Activity. With any other context, or an activity
        // that is finishing, the call does nothing.
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            if (this.dialog != null) {
                this.dialog.show();
            }
        }
    }
}
