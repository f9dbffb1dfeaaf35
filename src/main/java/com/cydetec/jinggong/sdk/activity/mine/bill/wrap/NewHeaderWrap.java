/*
 * Binds the summary header of a bill list from a NewBillBean. It writes the address and three
 * formatted amounts, and turns each of two explanation labels into a tap target that opens a
 * one-button dialog when the bean has explanation text. A site chooser appears only when more than
 * one site is listed and hands the list to the owning NewBillActivity. A detail entry appears only
 * when an extra account exists and routes to the bean's extra serial URL. Row views are reused, so
 * every optional element is shown or hidden explicitly, and the explanation icons are saved and
 * put back through a view tag.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.NewBillActivity;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class NewHeaderWrap extends RecyBaseViewObtion<NewBillBean, BaseViewHolder> {

    /**
     * Handed to the PatchProxy.proxy guards of this class's methods; when a guard reports the call
     * as supported, that method returns at once and its own body is skipped. Each anonymous
     * listener below declares its own field of this name for its guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Owning screen, set once by the constructor and used only to open the site picker.
     */
    private NewBillActivity mActivity;

    public NewHeaderWrap(NewBillActivity activity){
        this.mActivity = activity;
    }

    @Override
    public int layout() {
        return R.layout.new_bill_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewBillBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 17034, new Class[]{BaseViewHolder.class, NewBillBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // data must be non-null, as its fields are read without a check. Each amount goes through
        // parsePrice; the project total is shown as formatted, while the paid and to-be-refunded
        // totals get the ¥ sign (U+00A5) in front.
        final String paidTotalAmountStr = NewBillItemHelper.parsePrice(data.paidTotalAmount);
        final String projectTotalAmountStr = NewBillItemHelper.parsePrice(data.projectTotalAmount);
        final String projectTotalAmountExplainStr = data.projectTotalAmountExplain;
        final String tobeRefundTotalAmountStr = NewBillItemHelper.parsePrice(data.tobeRefundTotalAmount);
        final String tobeRefundTotalAmountExplainStr = data.tobeRefundTotalAmountExplain;
        holder.setText(R.id.address, data.address);
        holder.setText(R.id.project_total_amount, projectTotalAmountStr);
        holder.setText(R.id.paid_total_amount, "\u00A5" + paidTotalAmountStr);
        holder.setText(R.id.tobe_refund_total_amount, "\u00A5" + tobeRefundTotalAmountStr);
        TextView projectTotalAmountExplain = (TextView)holder.getView(R.id.project_total_amount_explain);
        // With text, the label's icons come back first, since an earlier bind of this reused view
        // may have stripped them in clearExplain. Each such bind installs a fresh listener whose
        // dialog shows the string captured from this bean.
        if (!TextUtils.isEmpty(projectTotalAmountExplainStr)) {
            restoreExplainDrawables(projectTotalAmountExplain);
            projectTotalAmountExplain.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17035, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A result of 1 from the analytics bridge ends the click here, and no dialog
                    // opens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    new CustomDialog.Builder(v.getContext())
                        .setMessage(projectTotalAmountExplainStr)
                        .setPositiveButton(R.string.i_konw, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17036, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                }
            });
        } else {
            // Without text the label loses its listener and icons, so a tap on a recycled row
            // cannot show a previous bean's explanation.
            clearExplain(projectTotalAmountExplain);
        }

        TextView tobeRefundTotalAmountExplain = (TextView)holder.getView(R.id.tobe_refund_total_amount_explain);
        if (!TextUtils.isEmpty(tobeRefundTotalAmountExplainStr)) {
            restoreExplainDrawables(tobeRefundTotalAmountExplain);
            tobeRefundTotalAmountExplain.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17037, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    new CustomDialog.Builder(v.getContext())
                        .setMessage(tobeRefundTotalAmountExplainStr)
                        .setPositiveButton(R.string.i_konw, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17038, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                }
            });
        } else {
            clearExplain(tobeRefundTotalAmountExplain);
        }

        final List<NewBillBean.Site> siteList = data.siteList;
        View site_choose = holder.getView(R.id.site_choose);
        // The chooser shows only for two or more sites; a null, empty or single-entry list hides
        // it with GONE, which frees its space.
        if (siteList != null && siteList.size() > 1) {
            site_choose.setVisibility(View.VISIBLE);
            site_choose.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17039, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Reads data.siteList at tap time and passes that list to the activity's site
                    // dialog.
                    mActivity.showSiteDialog(data.siteList);
                }
            });
        } else {
            site_choose.setVisibility(View.GONE);
        }

        // The entry is visible only when existExtraAccount is true, and a tap routes to
        // extraSerialUrl through RouteNavigator with the row's own context.
        if(data.existExtraAccount) {
            View detail = holder.getView(R.id.detail);
            detail.setVisibility(View.VISIBLE);
            detail.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17040, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(holder.itemView.getContext(), data.extraSerialUrl);
                }
            });
        } else {
            View detail = holder.getView(R.id.detail);
            detail.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the label's four compound drawables in a tag keyed by the view's own id, which meets
     * setTag's need for a resource id. It then drops the listener and the icons.
     */
    private static void clearExplain(TextView view) {
        // Saving only when no tag exists keeps the layout's original icons, because a second save
        // after a clear would store the empty set. Example: a bind without text saves [left, top,
        // right, bottom] and clears them; a later bind without text skips the save; a bind with
        // text restores that first set.
        if (view.getTag(view.getId()) == null) {
            view.setTag(view.getId(), view.getCompoundDrawables());
        }
        view.setOnClickListener(null);
        view.setCompoundDrawables(null, null, null, null);
    }

    private static void restoreExplainDrawables(TextView view) {
        Object saved = view.getTag(view.getId());
        // A label that was never cleared has no tag, so this check fails and its drawables stay as
        // the layout set them. Otherwise the saved left, top, right and bottom drawables go back
        // in that order.
        if (saved instanceof Drawable[]) {
            Drawable[] d = (Drawable[]) saved;
            view.setCompoundDrawables(d[0], d[1], d[2], d[3]);
        }
    }

}
