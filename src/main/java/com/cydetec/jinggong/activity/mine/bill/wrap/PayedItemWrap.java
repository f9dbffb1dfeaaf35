/*
 * Binds one paid fund row: its name, its amount with a yuan sign, and an extra-amount line that
 * appears only when the fund carries one.
 */
package com.cydetec.jinggong.activity.mine.bill.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayedItemWrap extends RecyBaseViewObtion<BillBean.PaidFundListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.bill_payed_item;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final BillBean.PaidFundListBean data, int position) {
        // A supported PatchProxy redirect replaces this bind.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10519, new Class[]{BaseViewHolder.class, BillBean.PaidFundListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null data returns early, so the recycled views keep whatever they last showed.
        if (data == null) {
            return;
        }
        ((TextView) holder.getView(R.id.name)).setText(data.fundName);
        ((TextView) holder.getView(R.id.price)).setText("¥" + BillItemHelper.parsePrice(data.fundAmount));
        TextView priceExtraView = holder.getView(R.id.price_extra);
        // The extra-amount view is shown only for a non-empty extraAmount, formatted by
        // BillItemHelper.parsePrice behind a fixed label. Otherwise GONE removes its space, which
        // also hides it in a reused holder.
        if (!TextUtils.isEmpty(data.extraAmount)) {
            priceExtraView.setText("溢付￥" + BillItemHelper.parsePrice(data.extraAmount));
            priceExtraView.setVisibility(View.VISIBLE);
        } else {
            priceExtraView.setVisibility(View.GONE);
        }
    }

}
