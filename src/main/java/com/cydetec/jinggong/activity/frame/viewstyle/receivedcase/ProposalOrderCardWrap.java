/*
 * Binds one received-case proposal card in a recycler list: title, status texts, a background
 * image loaded as GIF or still, an optional author row, and a row of action buttons built at bind
 * time. bindViewHolder fills the fixed views from data.proposal and passes the button list and
 * proposalOrderId to addButtons, which clears and rebuilds the button row on every bind. A button
 * of type cancel reports the order id to the OnClickCancelListener given to the constructor, and
 * any other button navigates to its schema through RouteNavigator.
 */
package com.cydetec.jinggong.activity.frame.viewstyle.receivedcase;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProposalOrderCardWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean, BaseViewHolder> {
    /**
     * Robust hot-patch hook: when PatchProxy reports a call as supported, each method here returns
     * at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the order id when a button of type cancel is tapped; other button types never reach
     * it.
     */
    public interface OnClickCancelListener {
        void onClickCancel(long proposalOrderId);
    }

    private OnClickCancelListener monClickCancelListener;

    public ProposalOrderCardWrap(OnClickCancelListener monClickCancelListener) {
        this.monClickCancelListener = monClickCancelListener;
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_propose_order;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameDetailBean.ReceivedCaseBean data, int position) {
        // Returns early when the patch hook handles the call or when data or its proposal is null,
        // so every line below can read data.proposal without further checks.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9708, new Class[]{BaseViewHolder.class, FrameDetailBean.ReceivedCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null || data.proposal == null) {
            return;
        }
        holder.a(R.id.tv_title, data.proposal.title);
        holder.a(R.id.tv_status_text, data.proposal.statusText);
        // The flag is true only for a non-empty statusText; statusDesc gets the same test below,
        // and the author's presence decides the flag for ll_title.
        holder.c(R.id.tv_status_text, !TextUtils.isEmpty(data.proposal.statusText));
        holder.a(R.id.tv_status_desc, data.proposal.statusDesc);
        holder.c(R.id.tv_status_desc, !TextUtils.isEmpty(data.proposal.statusDesc));
        holder.c(R.id.ll_title, data.proposal.author != null);
        // Any non-zero imageType loads imageUrl as a GIF, while zero loads it as a still image,
        // both into img_bg.
        if (data.proposal.imageType != 0) {
            LJImageLoader.with(MyApplication.getAppContext()).isGif().url(data.proposal.imageUrl).into(holder.getView(R.id.img_bg));
        } else {
            LJImageLoader.with(MyApplication.getAppContext()).url(data.proposal.imageUrl).into(holder.getView(R.id.img_bg));
        }
        // The author name and circular avatar are read only when an author exists, because author
        // may be null.
        if (data.proposal.author != null) {
            holder.a(R.id.tv_author_title, data.proposal.author.name);
            LJImageLoader.with(MyApplication.getAppContext()).url(data.proposal.author.avatar).asCircle().into(holder.getView(R.id.img_header));
        }
        addButtons((LinearLayout) holder.getView(R.id.ll_button_group), data.proposal.buttons, data.proposal.proposalOrderId);


    }

    private void addButtons(LinearLayout group, List<FrameDetailBean.ButtonsBean> buttons, long proposalOrderId) {
        if (PatchProxy.proxy(new Object[]{group, buttons, new Long(proposalOrderId)}, this, changeQuickRedirect, false, 9709, new Class[]{LinearLayout.class, List.class, Long.TYPE}, Void.TYPE).isSupported || group == null) {
            return;
        }
        // Cleared before the empty check, so a recycled row never keeps buttons from an earlier
        // item, and a null or empty list leaves the row empty.
        group.removeAllViews();
        if (CollectionUtil2.isEmpty(buttons)) {
            return;
        }
        for (final FrameDetailBean.ButtonsBean bean : buttons) {
            // The context field comes from the base class; each button is inflated fresh, so
            // hiding its icon or recoloring its text affects only this button.
            View button = View.inflate(context, R.layout.frame_detail_button_idtem, null);
            TextView textView = (TextView) button.findViewById(R.id.tv_function);

            textView.setText(bean.text);
            // Type hasIcon keeps the icon and bolds the label; every other type hides the icon and
            // keeps normal weight.
            if (TextUtils.equals(bean.type, "hasIcon")) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                button.findViewById(R.id.img_icon).setVisibility(View.GONE);
            }
            // textColor should be a string Color.parseColor accepts, such as "#333333".
            // Otherwise the layout's default text color is kept.
            if (!TextUtils.isEmpty(bean.textColor)) {
                try {
                    textView.setTextColor(Color.parseColor(bean.textColor));
                } catch (IllegalArgumentException e) {
                    // keep the default text color
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9710, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Type cancel hands proposalOrderId to the constructor's listener; any other
                    // type, a null one included, navigates to the button's schema.
                    if (TextUtils.equals(bean.type, "cancel")) {
                        monClickCancelListener.onClickCancel(proposalOrderId);
                    } else {
                        RouteNavigator.navigate(context, bean.schema);
                    }
                }
            });
            // Width 0 with weight 1 and WRAP_CONTENT height splits the row evenly: with three
            // buttons and two 1dp dividers, each button gets a third of the width left after 2dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
            params.weight = 1;
            params.gravity = Gravity.CENTER;

            button.setLayoutParams(params);
            group.addView(button);

            // Divider between buttons, skipped after the last one
            if (buttons.lastIndexOf(bean) != buttons.size() - 1) {
                View view = new View(context);
                view.setBackgroundColor(AppContextUtils.getColor(R.color.color_eeeeee));
                // The divider is 1dp wide and 20dp tall, converted to pixels for the screen
                // density, and centered vertically in the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppContextUtils.dip2px(context, 1), AppContextUtils.dip2px(context, 20));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(layoutParams);
                group.addView(view);
            }
        }
    }
}
