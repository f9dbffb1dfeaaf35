/*
 * Keeps one AccountBalanceTipsPopWindow per presenter, created on first use with the context of
 * that call and reused for later hints.
 */
package com.cydetec.jinggong.activity.mine.pay;

import android.content.Context;

import com.cydetec.jinggong.activity.mine.bill.view.AccountBalanceTipsPopWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private AccountBalanceTipsPopWindow accountBalanceTipsPopWindow;

    public void initAccountBalanceTipsPop(Context context, String hint) {
        if (PatchProxy.proxy(new Object[]{context, hint}, this, changeQuickRedirect, false, 10713, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A call while the popup is already showing is dropped, so the new hint is not displayed
        // until the popup closes and the method is called again.
        if (accountBalanceTipsPopWindow != null && accountBalanceTipsPopWindow.isShowing()) {
            return;
        }

        if (accountBalanceTipsPopWindow == null) {
            accountBalanceTipsPopWindow = new AccountBalanceTipsPopWindow(context);
        }
        accountBalanceTipsPopWindow.show(hint);
    }
}
