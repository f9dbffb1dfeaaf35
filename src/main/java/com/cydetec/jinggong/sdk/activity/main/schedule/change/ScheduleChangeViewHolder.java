/*
 * Binds a HeaderBean's tableChange notice into a list row, showing its title, its content and an
 * optional button. The row is hidden when there is no notice, in list style, or when the notice's
 * id matches the id stored in AppConfigStore. Pressing the button hides the row and stores that
 * id, so later binds keep the same notice hidden.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.change;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.HeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ViewStylePresenter;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScheduleChangeViewHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The whole item view, which is hidden or shown as one unit.
     */
    private View rootView;

    public ScheduleChangeViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public void bindData(HeaderBean headerBean, ViewStylePresenter.ViewStyle viewStyle) {
        // When a Robust patch handles this call, the patch runs instead and the body is skipped.
        if (PatchProxy.proxy(new Object[]{headerBean, viewStyle}, this, changeQuickRedirect, false, 16400, new Class[]{HeaderBean.class, ViewStylePresenter.ViewStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headerBean == null || headerBean.tableChange == null || viewStyle == ViewStylePresenter.ViewStyle.LIST_STYLE) {
            rootView.setVisibility(View.GONE);
            return;
        }
        ScheduleBean.TableChange tableChange = headerBean.tableChange;
        // Matching the stored id keeps a dismissed notice hidden across rebinds. A notice with a
        // new id shows again.
        if (AppConfigStore.getLastScheduleChangeId().equals(tableChange.id)) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        setText(R.id.tv_change_title, tableChange.title);
        setText(R.id.tv_change_content, tableChange.content);
        // Only canClick == 1 shows the button. Any other value hides it, which also clears a
        // button left visible by an earlier bind.
        if (tableChange.canClick == 1) {
            setText(R.id.btn, tableChange.button);
            getView(R.id.btn).setVisibility(View.VISIBLE);
            // A new listener is set on every bind and captures this bind's tableChange, so the
            // stored id is that of the notice being shown.
            getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16401, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                        return;
                    // The row is hidden at once. Storing the id makes later binds return early at
                    // the id check.
                    rootView.setVisibility(View.GONE);
                    AppConfigStore.setLastScheduleChangeId(tableChange.id);
                }
            });
        } else {
            getView(R.id.btn).setVisibility(View.GONE);
        }
    }
}
