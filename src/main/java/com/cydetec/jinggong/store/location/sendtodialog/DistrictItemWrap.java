/*
 * Binds rows of the district list in SendToDialog. A row whose bean has isAlphaType set is a bold,
 * non-clickable header showing groupId. Any other row shows the district name and, on click, asks
 * the dialog to reset selection state, marks its bean selected, reports the bean's level to the
 * listener and passes the bean to handSelectedName. The iv view is visible only for selected
 * beans.
 */
package com.cydetec.jinggong.store.location.sendtodialog;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 地区适配器
 */
public class DistrictItemWrap extends RecyBaseViewObtion<DistrictBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SendToDialog mSendToDialog;
    private OnItemSelectListener mListener;

    public interface OnItemSelectListener {
        void update(int level);
    }

    /**
     * Package-private, so only code in this package builds it; the listener may be null, which the
     * click handler checks.
     */
    DistrictItemWrap(SendToDialog sendToDialog, OnItemSelectListener listener) {
        mSendToDialog = sendToDialog;
        mListener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final DistrictBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, position}, this, changeQuickRedirect,
                false, 20446, new Class[]{BaseViewHolder.class, DistrictBean.class, int.class},
                void.class).isSupported) {
            return;
        }

        // Clears any tag a recycled row view still carries.
        helper.itemView.setTag(null);
        TextView name = helper.getView(R.id.name);
        if (!data.isAlphaType) {
            name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            name.setText(data.name);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 20447, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // resetStatus runs before isSelected is set to true, so the reset cannot undo
                    // this selection.
                    mSendToDialog.resetStatus(mData);
                    data.isSelected = true;
                    if (mListener != null) {
                        mListener.update(data.level);
                    }
                    mSendToDialog.handSelectedName(data);
                }

            });
        } else {
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setText(data.groupId);
            // Drops the listener a recycled district row may have left, so headers do nothing on
            // tap.
            helper.itemView.setOnClickListener(null);
        }
        // BaseViewHolder.setGone shows iv when isSelected is true and removes it otherwise.
        helper.setGone(R.id.iv, data.isSelected);
    }

    @Override
    public int layout() {
        return R.layout.sendto_district_list_item;
    }
}
