/*
 * Fills one paid-fund row from a BillBean.PaidFundListBean with the fund name, its amount behind a
 * ¥ sign, and an extra-amount line that shows only when the bean has an extra amount.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayedItemWrap extends RecyBaseViewObtion<BillBean.PaidFundListBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, BillBean.PaidFundListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 17041, new Class[]{BaseViewHolder.class, BillBean.PaidFundListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns early and leaves the reused views showing whatever the row last
        // held.
        if (data == null) {
            return;
        }

        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(data.fundName);

        TextView price = (TextView) holder.getView(R.id.price);
        price.setText("\u00A5" + NewBillItemHelper.parsePrice(data.fundAmount));

        TextView priceExtra = (TextView) holder.getView(R.id.price_extra);
        // The extra line is hidden with GONE whenever extraAmount is null or empty, so a recycled
        // row never keeps an earlier bean's text. When shown, it carries a fixed prefix and the
        // formatted amount.
        if(!TextUtils.isEmpty(data.extraAmount)) {
            priceExtra.setText("溢付￥" + NewBillItemHelper.parsePrice(data.extraAmount));
            priceExtra.setVisibility(View.VISIBLE);
        } else {
            priceExtra.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.bill_payed_item;
    }

}
