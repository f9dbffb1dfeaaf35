/*
 * Builds the single item of the refund application page. It shows the notice, the refund method
 * and the amount, and keeps the note field to at most 300 characters with a live counter. Tapping
 * the reason entry opens a dialog for picking a reason. On submit it hands the note, the order id,
 * the chosen reason's value and the amount to the presenter. The chosen reason lives in a field
 * shared by the dialog callback and the submit click, so submit goes ahead only after a reason
 * with a non-empty value has been confirmed.
 */
package com.cydetec.jinggong.store.refund;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.confirmorder.OrderPriceTextView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class RefundApplyPageWrap extends RecyBaseViewObtion<RefundApplyPageBean, BaseViewHolder> {
    private RefundApplyPresenter mPresenter;
    /**
     * Null until a reason is confirmed in the dialog. It is kept on the wrap rather than on the
     * holder, so it survives rebinding, and it is handed back to the dialog as the current choice.
     */
    private RefundApplyPageBean.RefundReasons mCheckedReason;
    private String mOrderId;

    public RefundApplyPageWrap(RefundApplyPresenter presenter, String orderId) {
        mPresenter = presenter;
        mOrderId = orderId;
    }

    @Override
    public int layout() {
        return R.layout.activity_refund_apply_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final RefundApplyPageBean data, int position) {
        // Parsed once and used twice: for the price view, and as the submitted amount string,
        // where 12.5 is sent as "12.5".
        final double amount = SafeParseUtil.parseDouble(data.refundAmount);
        holder.setText(R.id.tv_notice, data.notice);
        holder.setText(R.id.tv_refund_type, data.refundMethod);

        final TextView charNumTv = (TextView) holder.getView(R.id.char_num);
        final TextView mNoteView = (TextView) holder.getView(R.id.note);
        // The watcher is stored in the view's tag under the note id, and the previous one is
        // removed first. Otherwise every rebind of a reused holder would stack another watcher on
        // the same field.
        Object previousWatcher = mNoteView.getTag(R.id.note);
        if (previousWatcher instanceof TextWatcher) {
            mNoteView.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        TextWatcher noteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection is read before any deletion, because the deleted range is measured
                // from the cursor.
                int selectionStart = mNoteView.getSelectionStart();
                int selectionEnd = mNoteView.getSelectionEnd();
                // limit the note to 300 characters
                if (s.length() > 300) {
                    s.delete(selectionStart - 1, selectionEnd);
                    mNoteView.setTextKeepState(s);
                }
                // The counter reflects the text after any trimming, such as "120/300".
                int length = TextUtils.isEmpty(mNoteView.getText()) ? 0 : mNoteView.getText().toString().length();
                charNumTv.setText(length + "/300");
            }
        };
        mNoteView.addTextChangedListener(noteWatcher);
        mNoteView.setTag(R.id.note, noteWatcher);

        OrderPriceTextView priceTextView = (OrderPriceTextView) holder.getView(R.id.refund_price);
        priceTextView.setPrice(amount);

        final TextView mRefundReasonEnter = (TextView) holder.getView(R.id.refund_reason_enter);

        mRefundReasonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the analytics bridge returns 1, the click is not handled any further.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // With no reasons supplied, tapping does nothing.
                if (!CollectionUtil2.isEmpty(data.refundReasons)) {
                    RefundReasonDialog refundReasonDialog = new RefundReasonDialog(view.getContext());
                    refundReasonDialog.setOnConfirmClickListener(new RefundReasonDialog.ConfirmClickListener() {
                        @Override
                        public void onConfirmClick(RefundApplyPageBean.RefundReasons refundReason) {
                            // A null confirmation leaves the earlier choice and its label
                            // unchanged.
                            if (refundReason != null) {
                                mCheckedReason = refundReason;
                                mRefundReasonEnter.setText(refundReason.text);
                                mRefundReasonEnter.setTextColor(mRefundReasonEnter.getResources().getColor(R.color.color_666666));
                                // Clears every drawable set on the label once a reason is shown.
                                mRefundReasonEnter.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    });
                    // The current choice is passed in so the dialog can show it as already
                    // selected.
                    refundReasonDialog.show(data.refundReasons, mCheckedReason);
                }
            }
        });

        holder.getView(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }

                String note = mNoteView.getText().toString();
                // The request is sent only with a confirmed reason whose value is non-empty;
                // otherwise a prompt toast is shown.
                if (mCheckedReason == null || TextUtils.isEmpty(mCheckedReason.value)) {
                    ToastUtil2.toast("请选择退款原因");
                    return;
                }
                mPresenter.applyRefund(note, mOrderId, mCheckedReason.value, amount + "");
            }
        });
    }
}
