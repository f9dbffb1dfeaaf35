/*
 * Binds one unpaid-fund row from a BillBean.ToBePaidFundListBean in one of two modes, chosen by
 * the bean's na_merge_pay flag. In normal mode the row shows a pay button that logs a click event
 * and opens PayActivity for this fund. In merge mode it shows a select toggle instead. Selection
 * is kept in the bean's na_selected field, and each toggle is reported to the SelectItemListener.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.pay.PayActivity;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToPayItemWrap extends RecyBaseViewObtion<BillBean.ToBePaidFundListBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.bill_to_pay_item;
    }

    /**
     * Optional receiver of toggle changes; while null, taps still update the bean and the view.
     */
    private SelectItemListener mListener;

    public void setSelectItemListener(SelectItemListener listener) {
        mListener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final BillBean.ToBePaidFundListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 17048, new Class[]{BaseViewHolder.class, BillBean.ToBePaidFundListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(data.fundName);

        TextView toPayAmount = (TextView) holder.getView(R.id.to_pay_amount);
        // The to-pay amount gets a bare ¥ sign, while the total and paid amounts are prefixed with
        // their resource labels and a full-width colon.
        toPayAmount.setText("\u00A5" + NewBillItemHelper.parsePrice(data.toBePaidAmount));
        TextView totalAmount = (TextView) holder.getView(R.id.total_amount);
        totalAmount.setText(context.getResources().getString(R.string.total_amount) + "：\u00A5" + NewBillItemHelper.parsePrice(data.fundAmount));
        TextView payedAmount = (TextView) holder.getView(R.id.payed_amount);
        payedAmount.setText(context.getResources().getString(R.string.payed_amount) + "：\u00A5" + NewBillItemHelper.parsePrice(data.paidAmount));

        final View toPayBtn = holder.getView(R.id.to_pay_btn);
        // Only a decoratePaymentOrderStatus of 1 enables the pay button with its active
        // background; any other value disables it and uses the unable background. In merge mode
        // the button is INVISIBLE and keeps its space.
        if (!data.na_merge_pay) {
            toPayBtn.setVisibility(View.VISIBLE);
            if (data.decoratePaymentOrderStatus == 1) {
                toPayBtn.setBackgroundResource(R.drawable.bill_to_pay_btn);
                toPayBtn.setEnabled(true);
            } else {
                toPayBtn.setBackgroundResource(R.drawable.bill_to_pay_btn_unable);
                toPayBtn.setEnabled(false);
            }
        } else {
            toPayBtn.setVisibility(View.INVISIBLE);
        }

        // The listener is attached in every case, but a disabled or invisible button receives no
        // taps, so payment starts only from an enabled button in normal mode.
        toPayBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17049, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // The click event carries the fund name and to-be-paid amount and is posted before
                // PayActivity starts with this bean.
                new ClickEvent("40633").uicode("bill/decorate")
                        .action(2)
                        .param("fund_type_name", data.fundName)
                        .param("tobe_paid_amt", data.toBePaidAmount)
                        .post();

                PayActivity.actionStartNormal(context, data);
            }
        });

        final ImageView selectBtn = (ImageView) holder.getView(R.id.select_btn);
        // The toggle is visible exactly when the pay button is not, so each row shows one of the
        // two controls.
        if (data.na_merge_pay) {
            selectBtn.setVisibility(View.VISIBLE);
        } else {
            selectBtn.setVisibility(View.INVISIBLE);
        }

        if (!data.supportMergedFundPay) {   // 不支持合并付款
            selectBtn.setImageResource(R.drawable.bill_select_btn_d);
        } else {
            selectBtn.setImageResource(R.drawable.bill_select_btn);
        }

        // Selection is read from the bean, so a recycled view shows this fund's own choice and not
        // the previous row's.
        selectBtn.setSelected(data.na_selected);
        selectBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17050, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // A fund that cannot be merged only gets a toast; na_selected stays unchanged and
                // the listener is not called.
                if (!data.supportMergedFundPay) {   // 不支持合并付款
                    ToastUtil2.show(R.string.merge_pay_not_support);
                    return;
                }
                // The bean is flipped first and the view follows it, then the listener gets the
                // bean for both selecting and deselecting. Example: false becomes true, the button
                // shows as selected and onSelectItem receives the bean with na_selected true.
                data.na_selected = !data.na_selected;
                selectBtn.setSelected(data.na_selected);
                if (mListener != null) {
                    mListener.onSelectItem(data);
                }

            }
        });

    }

    /**
     * Called after a row's na_selected has been flipped; the receiver reads that field to tell a
     * selection from a deselection.
     */
    public interface SelectItemListener{
        void onSelectItem(BillBean.ToBePaidFundListBean data);
    }
}
