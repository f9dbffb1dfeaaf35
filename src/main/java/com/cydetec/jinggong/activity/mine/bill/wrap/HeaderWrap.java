/*
 * Binds the bill summary row from the BillBean that BillItemHelper.extractData puts first. It
 * shows the status title, an unpaid amount only for status 1, the total and paid amounts, and an
 * optional extra-account balance block. Taps on the balance area open the bill's serial URL
 * through RouteNavigator. Taps on the tips icon hand the tips text to an
 * AccountBalanceTipsCallback set by the host. The callback is read when the tap happens, so it may
 * be set after binding.
 */
package com.cydetec.jinggong.activity.mine.bill.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderWrap extends RecyBaseViewObtion<BillBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; while it is null, taps on the tips icon do nothing.
     */
    private AccountBalanceTipsCallback accountBalanceTipsCallback;

    @Override
    public int layout() {
        return R.layout.bill_header;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final BillBean data, int position) {
        // A supported PatchProxy redirect replaces this bind entirely.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10516, new Class[]{BaseViewHolder.class, BillBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        ((TextView) holder.getView(R.id.title)).setText(data.decoratePaymentOrderStatusBizDesc);

        View toPayWrapper = holder.getView(R.id.to_pay_wrapper);
        TextView toPayView = holder.getView(R.id.to_pay);
        // Only status 1 shows the unpaid block; any other value hides it with GONE, so it takes no
        // space.
        if (1 == data.decoratePaymentOrderStatus) {
            toPayWrapper.setVisibility(View.VISIBLE);
            toPayView.setText(BillItemHelper.parsePrice(data.toBePaidAmount));
        } else {
            toPayWrapper.setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.total_amount)).setText("¥" + BillItemHelper.parsePrice(data.totalAmount));
        ((TextView) holder.getView(R.id.payed_amount)).setText("¥" + BillItemHelper.parsePrice(data.paidAmount));

        LinearLayout accountBalanceLayout = holder.getView(R.id.layout_account_balance);
        ImageView tipsIcon = holder.getView(R.id.imv_account_balance_tips_icon);
        LinearLayout accountBalanceWrapper = holder.getView(R.id.account_balance_wrapper);
        TextView accountBalanceAmount = holder.getView(R.id.tv_account_balance_amount);

        // The balance block needs both a non-empty balance string and the existExtraAccount flag;
        // otherwise GONE removes it.
        if (!TextUtils.isEmpty(data.extraAccountBalance) && data.existExtraAccount) {
            accountBalanceLayout.setVisibility(View.VISIBLE);
            accountBalanceAmount.setText(BillItemHelper.parsePrice(data.extraAccountBalance));

            // Each bind that shows the block replaces these listeners, and the new ones capture
            // that bind's data.
            accountBalanceWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the analytics bridge returns 1, the click is consumed there and nothing
                    // else runs.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10517, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty serial URL leaves the tap without effect.
                    if (!TextUtils.isEmpty(data.extraSerialUrl)) {
                        RouteNavigator.openUrl(EngineApplication.getContext(), data.extraSerialUrl);
                    }
                }
            });

            tipsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10518, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tips are passed on only when a callback is registered and the tips text
                    // is non-empty.
                    if (accountBalanceTipsCallback != null && !TextUtils.isEmpty(data.extraBalanceTips)) {
                        accountBalanceTipsCallback.onTipsIconCall(data.extraBalanceTips);
                    }
                }
            });

        } else {
            accountBalanceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Receives the extraBalanceTips text when the tips icon is tapped.
     */
    public interface AccountBalanceTipsCallback {
        void onTipsIconCall(String tipsMsg);
    }

    public void setAccountBalanceTipsCallback(AccountBalanceTipsCallback accountBalanceTipsCallback) {
        this.accountBalanceTipsCallback = accountBalanceTipsCallback;
    }
}
