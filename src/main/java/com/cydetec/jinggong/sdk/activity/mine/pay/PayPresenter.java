/*
 * Keeps one lazily created AccountBalanceTipsPopWindow and shows it with the given text, ignoring
 * calls made while it is already showing.
 */
package com.cydetec.jinggong.sdk.activity.mine.pay;

import android.content.Context;

import com.cydetec.jinggong.sdk.activity.mine.bill.view.AccountBalanceTipsPopWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first call and reused afterwards, so the Context passed to later calls is not
     * used.
     */
    private AccountBalanceTipsPopWindow accountBalanceTipsPopWindow;

    //显示账户余额提示弹窗
    public void initAccountBalanceTipsPop(Context context, String useExtraBalanceText) {
        if (PatchProxy.proxy(new Object[]{context, useExtraBalanceText}, this, changeQuickRedirect, false, 17304, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A call made while the popup is visible is dropped, so its text does not replace the text
        // on screen.
        if (accountBalanceTipsPopWindow != null && accountBalanceTipsPopWindow.isShowing()) {
            return;
        }
        if (accountBalanceTipsPopWindow == null) {
            accountBalanceTipsPopWindow = new AccountBalanceTipsPopWindow(context);
        }
        accountBalanceTipsPopWindow.show(useExtraBalanceText);
    }

}
