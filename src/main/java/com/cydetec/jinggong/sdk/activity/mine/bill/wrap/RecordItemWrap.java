/*
 * Fills one payment-record row from a BillBean.PaymentRecordListBean. It sets a divider, the fund
 * name and a nested fund list, then three labelled lines for time, serial number and payment way.
 * After those come the formatted amount, a status text coloured by its code, and an optional
 * receipt link. Labels come from string resources through the context field inherited from the
 * base class and are joined to their values with a full-width colon.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.view.RecordItemFundListView;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordItemWrap extends RecyBaseViewObtion<BillBean.PaymentRecordListBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, final BillBean.PaymentRecordListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 17042, new Class[]{BaseViewHolder.class, BillBean.PaymentRecordListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean binds nothing and leaves the reused views untouched.
        if (data == null) {
            return;
        }
        View divider = holder.getView(R.id.divider);
        // INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height
        // whether or not na_show_divider is set.
        if(data.na_show_divider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.INVISIBLE);
        }
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(data.fundName);
        RecordItemFundListView fundlist = (RecordItemFundListView)holder.getView(R.id.fundlist);
        fundlist.bindData(data);
        TextView time = (TextView) holder.getView(R.id.time);
        time.setText(context.getResources().getString(R.string.pay_time) + "：" + data.tradeTime);
        TextView num = (TextView) holder.getView(R.id.num);
        num.setText(context.getResources().getString(R.string.sn_num) + "：" + data.middleEndSN);
        TextView way = (TextView) holder.getView(R.id.way);
        way.setText(context.getResources().getString(R.string.pay_way) + "：" + data.paymentCategoryDesc);
        TextView price = (TextView) holder.getView(R.id.price);
        // Unlike the paid and to-pay rows, this amount is written without a ¥ prefix.
        price.setText(NewBillItemHelper.parsePrice(data.payAmount));

        TextView status = (TextView) holder.getView(R.id.status);
        status.setText(data.paymentStatusDesc);
        // Codes 2 and 92 share one colour and 3 and 94 share another; every other code, including
        // unknown ones, gets the third. For example, a status of 5 is drawn in 0xffffb72b.
        if (data.paymentStatus == 2 || data.paymentStatus == 92) {
            status.setTextColor(0xff49b752);
        } else if (data.paymentStatus == 3 || data.paymentStatus == 94) {
            status.setTextColor(0xfffa5741);
        } else {
            status.setTextColor(0xffffb72b);
        }

        TextView tv_receipt = (TextView) holder.getView(R.id.tv_receipt);
        // The receipt entry appears only for a non-empty receiptUrl and opens it through
        // RouteNavigator. Otherwise it is set to GONE, so a reused row drops an earlier receipt.
        if (!TextUtils.isEmpty(data.receiptUrl)) {
            tv_receipt.setVisibility(View.VISIBLE);
            tv_receipt.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17043, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(context, data.receiptUrl);
                }
            });
        } else {
            tv_receipt.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.bill_record_item;
    }

}
