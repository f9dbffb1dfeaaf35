/*
 * Binds the to-pay header and owns the merge-pay mode flag. A tap on the merge label flips the
 * flag, tells the registered listener and relabels the label. The flag lives in this wrap, not in
 * the bean, so it survives rebinding.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.bean.ToPayHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToPayHeaderWrap extends RecyBaseViewObtion<ToPayHeaderBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every header this wrap binds; it starts false and changes only through
     * setIsMergePay.
     */
    private boolean mIsMergePay = false;
    private MergePayModelListener mListener;

    @Override
    public int layout() {
        return R.layout.bill_to_pay_header;
    }

    public void setMergePayModelListener(MergePayModelListener listener) {
        mListener = listener;
    }

    public interface MergePayModelListener {
        void isMergePayModel(boolean isMergePay);
    }

    /**
     * Stores the new mode and reports it to the listener if one is set; with a null listener the
     * mode still changes, but no one is told.
     */
    public void setIsMergePay(boolean isMergePay) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMergePay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17044, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIsMergePay = isMergePay;
        if (mListener != null) {
            mListener.isMergePayModel(mIsMergePay);
        }
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final ToPayHeaderBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 17045, new Class[]{BaseViewHolder.class, ToPayHeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final TextView mergePay = (TextView) holder.getView(R.id.merge_pay);
        // INVISIBLE keeps the label's space when canMergePay is false; the text and listener are
        // set in either case.
        if (data.canMergePay) {
            mergePay.setVisibility(View.VISIBLE);
        } else {
            mergePay.setVisibility(View.INVISIBLE);
        }


        refreshText(mergePay);

        mergePay.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17047, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The state changes before refreshText, so the label matches the new mode.
                // Example: from false, a tap sets true, the listener receives true and the label
                // becomes cancel_merge.
                setIsMergePay(!mIsMergePay);
                refreshText(mergePay);
            }
        });

    }

    private void refreshText(TextView mergePay) {
        if (PatchProxy.proxy(new Object[]{mergePay}, this, changeQuickRedirect, false, 17046, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mIsMergePay) {
            mergePay.setText(R.string.cancel_merge);
        } else {
            mergePay.setText(R.string.merge_pay);
        }
    }
}
