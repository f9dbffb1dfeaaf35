/*
 * Binds the proposal card in the received-case row, used for proposals whose displayStatus is 3.
 * It shows an optional label, cover image, title, summary, the author's name and round avatar, and
 * a row of action buttons. Clicking the card routes to the proposal's schema and posts a click
 * event chosen by the host context; each button routes to its own schema. addButtons rebuilds the
 * button row on every bind, giving each button an equal share of the width and placing a thin
 * divider between neighbouring buttons.
 */
package com.cydetec.jinggong.activity.frame.viewstyle.receivedcase;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProposalCardWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameDetailBean.ReceivedCaseBean data, int position) {

        // When PatchProxy reports the call as supported, the rest of the method is skipped; the
        // same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9704, new Class[]{BaseViewHolder.class, FrameDetailBean.ReceivedCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a proposal nothing is bound, and the recycled view keeps its earlier content.
        if (data == null || data.proposal == null) return;
        // Each bind replaces the previous listener, so a click always uses this bind's proposal.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed before any routing
                // happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9706, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a non-empty schema posts the click event and navigates. The event id and
                // page depend on whether the host is the frame detail screen.
                if (!TextUtils.isEmpty(data.proposal.schema)) {
                    if (context instanceof FrameDetailActivity) {
                        new ClickEvent("34536").setPage("framesearch/home/detail").post();
                    } else {
                        new ClickEvent("35065").setPage("home/newhome/frame").post();
                    }
                    RouteNavigator.navigate(context, data.proposal.schema);
                }

            }
        });
        holder.c(R.id.tv_label, data.proposal.label != null);
        // Text is written only for a non-null label, so tv_label's text is not reset when the
        // label is missing.
        if (data.proposal.label != null) {
            holder.setText(R.id.tv_label, data.proposal.label.text);
        }
        LJImageLoader.with(MyApplication.getAppContext()).url(data.proposal.imageUrl).into(holder.getView(R.id.img_frame));
        holder.setText(R.id.tv_title, data.proposal.title);
        holder.setText(R.id.tv_des, data.proposal.summary);
        // The button row is looked up now but filled last, after the author views are bound.
        LinearLayout buttonLayout = holder.getView(R.id.ll_button_group);
        // Without an author, the name and avatar are cleared.
        if (data.proposal.author != null) {
            holder.setText(R.id.tv_name, data.proposal.author.name);
            LJImageLoader.with(MyApplication.getAppContext()).url(data.proposal.author.avatar).asCircle().into(holder.getView(R.id.img_header));
        } else {
            holder.setText(R.id.tv_name, "");
            holder.setImageDrawable(R.id.img_header, null);
        }
        addButtons(buttonLayout, data.proposal.buttons);
    }

    private void addButtons(LinearLayout buttonLayout, List<FrameDetailBean.ButtonsBean> v) {
        if (PatchProxy.proxy(new Object[]{buttonLayout, v}, this, changeQuickRedirect, false, 9705, new Class[]{LinearLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null layout returns at once; an empty list still clears buttons from an earlier
        // bind.
        if (buttonLayout == null) return;
        buttonLayout.removeAllViews();
        if (CollectionUtil2.isEmpty(v)) return;
        for (FrameDetailBean.ButtonsBean buttonsBean : v) {
            // A new view is inflated for each button with no parent, so the LayoutParams set below
            // are the ones the row uses.
            View view = View.inflate(context, R.layout.frame_detail_button_idtem, null);
            final TextView tv = view.findViewById(R.id.tv_function);
            tv.setText(buttonsBean.text);
            // Width 0 with weight 1 splits the row evenly. For example, three buttons each get a
            // third of the width left after the fixed-width dividers.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only type "hasIcon" keeps the icon and makes the text bold. Any other type,
            // including null, hides the icon.
            if (TextUtils.equals(buttonsBean.type, "hasIcon")) {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            } else {
                (view.findViewById(R.id.img_icon)).setVisibility(View.GONE);
            }
            // Color.parseColor expects a form such as "#RRGGBB" or "#AARRGGBB". A missing or
            // unparsable textColor keeps the layout's default text color.
            if (!TextUtils.isEmpty(buttonsBean.textColor)) {
                try {
                    tv.setTextColor(Color.parseColor(buttonsBean.textColor));
                } catch (IllegalArgumentException e) {
                    // keep the default text color
                }
            }
            // The listener captures this iteration's buttonsBean, so each button routes to its own
            // schema. Unlike the card click, it neither checks for an empty schema nor posts a
            // ClickEvent.
            tv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9707, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.navigate(context, buttonsBean.schema);
                }
            });
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            buttonLayout.addView(view);
            // Divider between buttons, not after the last one
            if (v.lastIndexOf(buttonsBean) != (v.size() - 1)) {
                View view1 = new View(context);
                view1.setBackgroundColor(AppContextUtils.getColor(R.color.color_eeeeee));
                // Each divider is 1dp wide and 20dp tall and centred vertically. It has no weight,
                // so it keeps its fixed width while the buttons share the rest.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppContextUtils.dip2px(context, 1), AppContextUtils.dip2px(context, 20));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                view1.setLayoutParams(layoutParams);
                buttonLayout.addView(view1);
            }
        }
    }

    @Override
    public int layout() {
        // Card layout. It must provide img_frame, img_header, the text views and ll_button_group.
        // The inflated button layout must contain tv_function and img_icon.
        return R.layout.frame_detail_received_proposal_card;
    }
}
