/*
 * Binds one to-be-paid fund entry of a bill into a list row: it fills the name and amount texts,
 * then shows either a pay button or a selection toggle, depending on the entry's merge-pay flag.
 * The pay button opens the payment screen for that entry. The toggle flips the entry's own
 * selected flag and reports the change to the listener set by the owner. Selection lives on the
 * data object, so a recycled row is redrawn from it on every bind.
 */
package com.cydetec.jinggong.activity.mine.bill.wrap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.pay.PayActivity;

public class ToPayItemWrap extends RecyBaseViewObtion<BillBean.ToBePaidFundListBean,BaseViewHolder> {

    /**
     * Optional; when null, tapping the toggle still updates the entry but nothing is notified.
     */
    private SelectItemListener mListener;

    public void setSelectItemListener(SelectItemListener listener) {
        mListener = listener;
    }


    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final BillBean.ToBePaidFundListBean data, int position) {
        // A null entry returns early, leaving the row showing whatever an earlier bind put there.
        if(data == null){
            return;
        }

        ((TextView)baseViewHolder.I(R.id.name)).setText(data.fundName);
        ((TextView)baseViewHolder.I(R.id.to_pay_amount)).setText("¥"+BillItemHelper.parsePrice(data.toBePaidAmount));
        ((TextView)baseViewHolder.I(R.id.total_amount)).setText(context.getResources().getString(R.string.total_amount)+"：¥"+ BillItemHelper.parsePrice(data.fundAmount));
        ((TextView)baseViewHolder.I(R.id.payed_amount)).setText(context.getResources().getString(R.string.payed_amount)+"：¥"+ BillItemHelper.parsePrice(data.paidAmount));
        View view =  baseViewHolder.I(R.id.to_pay_btn);
        // Without merge pay the button shows, and it is active only when
        // decoratePaymentOrderStatus equals 1 (a status of 2, say, gets the disabled background).
        // With merge pay it is INVISIBLE, so it still keeps its layout space.
        if(!data.na_merge_pay){
            view.setVisibility(View.VISIBLE);
            if (data.decoratePaymentOrderStatus == 1) {
                view.setBackgroundResource(R.drawable.bill_to_pay_btn);
                view.setEnabled(true);
            } else {
                view.setBackgroundResource(R.drawable.bill_to_pay_btn_unable);
                view.setEnabled(false);
            }
        }else {
            view.setVisibility(View.INVISIBLE);

        }

        // The listener is attached in every case, but disabled or invisible views deliver no
        // clicks, so it only fires from the active state.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.actionStartNormal(context,data);

            }
        });

        // The toggle is shown exactly when the pay button is hidden, so each row offers only one
        // of the two actions.
        final ImageView selectBtn = (ImageView) baseViewHolder.I(R.id.select_btn);
        if(data.na_merge_pay){
            selectBtn.setVisibility(View.VISIBLE);
        }else {
            selectBtn.setVisibility(View.INVISIBLE);
        }

        // The icon depends on merge support, independent of visibility, so unsupported entries
        // show a distinct image.
        if(!data.supportMergedFundPay){
            selectBtn.setImageResource(R.drawable.bill_select_btn_d);
        }else {
            selectBtn.setImageResource(R.drawable.bill_select_btn);
        }
        // The view is restored from the entry each time because rows are reused.
        selectBtn.setSelected(data.na_selected);
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsupported entries never change selection; the user only gets the not-supported
                // message.
                if (!data.supportMergedFundPay) {
                    // 不支持合并支付
                    ToastUtil2.show(R.string.merge_pay_not_support);
                    return;
                }
                // The flag is flipped on the data first, so the listener receives the already
                // updated entry.
                data.na_selected = !data.na_selected;
                selectBtn.setSelected(data.na_selected);
                if (mListener != null) {
                    mListener.onSelectItem(data);
                }
            }
        });
    }


    @Override
    public int layout() {
        return R.layout.bill_to_pay_item;
    }

    public interface SelectItemListener {

        void onSelectItem(BillBean.ToBePaidFundListBean data);
    }
}
