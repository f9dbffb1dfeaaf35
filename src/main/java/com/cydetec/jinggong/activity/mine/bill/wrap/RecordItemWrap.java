/*
 * Binds one payment-record row: divider, fund name, the record's fund list through
 * RecordItemFundListView, payment time, serial number, payment method, amount and status text. The
 * color of the status text is chosen from paymentStatus in three groups.
 */
package com.cydetec.jinggong.activity.mine.bill.wrap;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.bill.view.RecordItemFundListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordItemWrap extends RecyBaseViewObtion<BillBean.PaymentRecordListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.bill_record_item;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final BillBean.PaymentRecordListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10520, new Class[]{BaseViewHolder.class, BillBean.PaymentRecordListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null data returns before any view is touched, so the holder keeps its previous content.
        if (data == null) {
            return;
        }

        View divider = holder.getView(R.id.divider);
        // na_show_divider is set by BillItemHelper.extractData and is false only for the first
        // record. INVISIBLE rather than GONE keeps the divider's space in every row.
        if (data.na_show_divider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.INVISIBLE);
        }

        ((TextView) holder.getView(R.id.name)).setText(data.fundName);

        RecordItemFundListView recordItemFundListView = holder.getView(R.id.fundlist);
        // The nested fund list is rebound with the whole record on every bind.
        recordItemFundListView.bindData(data);

        ((TextView) holder.getView(R.id.time)).setText(context.getResources().getString(R.string.pay_time) + "：" + data.tradeTime);
        ((TextView) holder.getView(R.id.num)).setText(context.getResources().getString(R.string.sn_num) + "：" + data.middleEndSN);
        ((TextView) holder.getView(R.id.way)).setText(context.getResources().getString(R.string.pay_way) + "：" + data.paymentCategoryDesc);
        ((TextView) holder.getView(R.id.price)).setText(BillItemHelper.parsePrice(data.payAmount));

        TextView statusView = holder.getView(R.id.status);
        statusView.setText(data.paymentStatusDesc);

        // Statuses 2 and 92 share one color and 3 and 94 another. Every other value falls to the
        // third color, e.g. status 1 gets 0xFFFFB72B.
        if (data.paymentStatus == 2 || data.paymentStatus == 92) {
            statusView.setTextColor(0xFF49B752);
        } else if (data.paymentStatus == 3 || data.paymentStatus == 94) {
            statusView.setTextColor(0xFFFA5741);
        } else {
            statusView.setTextColor(0xFFFFB72B);
        }
    }

}
