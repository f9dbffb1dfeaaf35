/*
 * Binds the header of the unpaid section and owns the merge-payment toggle. The toggle state lives
 * in this wrap, not in the row data, so every rebind shows the current state. A tap flips it
 * through setIsMergePay, which tells the registered MergePayModelListener, and then relabels the
 * button.
 */
package com.cydetec.jinggong.activity.mine.bill.wrap;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.bill.bean.ToPayHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToPayHeaderWrap extends RecyBaseViewObtion<ToPayHeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MergePayModelListener mListener;
    /**
     * Starts false, so the button first shows the merge label; only setIsMergePay changes it.
     */
    private boolean mIsMergePay = false;


    @Override
    public int layout() {
        return R.layout.bill_to_pay_header;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, ToPayHeaderBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10522, new Class[]{BaseViewHolder.class, ToPayHeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        final TextView mergePayView = holder.getView(R.id.merge_pay);
        // With a single unpaid fund the button is hidden with INVISIBLE, which keeps its space in
        // the header.
        if (data.canMergePay) {
            mergePayView.setVisibility(View.VISIBLE);
        } else {
            mergePayView.setVisibility(View.INVISIBLE);
        }

        // Runs on every bind so a reused holder shows the current toggle state.
        refreshText(mergePayView);

        mergePayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10524, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The listener is told before the label changes; both use the flipped value.
                setIsMergePay(!mIsMergePay);
                refreshText(mergePayView);
            }
        });
    }

    public interface MergePayModelListener {
        void isMergePayModel(boolean isMergePay);
    }

    public void setMergePayModelListener(MergePayModelListener listener) {
        mListener = listener;
    }

    /**
     * Shows the cancel label while merge mode is on and the merge label otherwise.
     */
    private void refreshText(TextView mergePayView) {
        if (PatchProxy.proxy(new Object[]{mergePayView}, this, changeQuickRedirect, false, 10523, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mIsMergePay) {
            mergePayView.setText(R.string.cancel_merge);
        } else {
            mergePayView.setText(R.string.merge_pay);
        }
    }

    /**
     * Notifies the listener on every call, even when the value is unchanged, and changes no label.
     * Callers outside the tap path must rebind to update the text.
     */
    public void setIsMergePay(boolean isMergePay) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMergePay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10521, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIsMergePay = isMergePay;
        if (mListener != null) {
            mListener.isMergePayModel(mIsMergePay);
        }
    }

}
