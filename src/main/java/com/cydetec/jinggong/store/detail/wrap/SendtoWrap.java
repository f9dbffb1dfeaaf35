/*
 * Binds a full-width "send to" row that shows a title. A tap either starts login or opens a
 * send-to dialog seeded with that title. When the dialog is dismissed, the owning detail activity
 * is asked to refresh, so the page reloads after the dialog closes.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.BuildBusinessDetailActivity;
import com.cydetec.jinggong.store.location.sendtodialog.SendToDialog;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SendtoWrap extends RecyBaseViewObtion<SendtoWrapBean, BaseViewHolder> {
    /**
     * Needed both to build the dialog and to call refresh from its dismiss callback.
     */
    private BuildBusinessDetailActivity mActivity;

    public SendtoWrap(BuildBusinessDetailActivity activity) {
        super();
        this.mActivity = activity;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final SendtoWrapBean data, int position) {
        final ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
        // Full span makes this row cover all staggered-grid columns; other layout params are not
        // touched.
        if (p != null && p instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) p).setFullSpan(true);
            holder.itemView.setLayoutParams(p);
        }
        holder.setText(R.id.title, data.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // A logged-out user gets only the login flow; this code does not open the dialog
                // after login completes.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(context);
                } else {
                    // A new dialog is built on each tap, seeded with the same title the row
                    // displays.
                    SendToDialog dialog = new SendToDialog(mActivity);
                    dialog.show(data.title, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mActivity.refresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_sendto_wrap;
    }
}
