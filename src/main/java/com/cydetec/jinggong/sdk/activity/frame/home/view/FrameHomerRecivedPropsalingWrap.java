/*
 * Binds one in-progress proposal card: a background image (loaded as a GIF when imageType is
 * non-zero), the title, the status text and description, an author block, and a row of action
 * buttons. bindViewHolder fills the views, then builds the button row through addButtons, passing
 * the item's proposalOrderId so a cancel button can report it. Cancel taps go to the
 * OnClickCancelListener given through setCancelListener instead of to navigation. Other buttons
 * open their own schemas, and the card itself opens its schema when it has one. The card's click
 * is set or cleared on every bind, so a recycled holder never keeps an old one.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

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
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FrameHomerRecivedPropsalingWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedProposalBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives cancel taps. It stays null until setCancelListener is called, and while it is null
     * a cancel tap does nothing.
     */
    private OnClickCancelListener monClickCancelListener;

    /**
     * The host implements this to act on a cancel. It receives the order id of the card whose
     * button was tapped.
     */
    public interface OnClickCancelListener {
        void onClickCancel(long proposalOrderId);
    }

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public int layout() {
        return R.layout.frame_home_recommend_proposal_design;
    }

    /**
     * Button listeners read this field when tapped, not when bound, so calling this later also
     * covers cards already on screen.
     */
    public void setCancelListener(OnClickCancelListener onClickCancelListener) {
        this.monClickCancelListener = onClickCancelListener;
    }

    @Override // com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
    public void bindViewHolder(BaseViewHolder holder, final FrameHomeReceivedBean.FrameHomeReceivedProposalBean data, int position) {
        // When PatchProxy reports the call as supported, bind returns before any view is filled.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15057, new Class[]{BaseViewHolder.class, FrameHomeReceivedBean.FrameHomeReceivedProposalBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_title, data.title);
        // The status text and the description are each hidden when null or empty, so a card can
        // show either, both or neither.
        holder.setText(R.id.tv_status_text, data.statusText);
        holder.setGone(R.id.tv_status_text, !TextUtils.isEmpty(data.statusText));
        holder.setText(R.id.tv_status_desc, data.statusDesc);
        holder.setGone(R.id.tv_status_desc, !TextUtils.isEmpty(data.statusDesc));
        // The author block ll_title is visible only when an author exists. Its name and avatar are
        // still reset below for the no-author case.
        holder.setGone(R.id.ll_title, data.author != null);
        // Any non-zero imageType loads through isGif(), and zero loads a plain image. Both go into
        // img_bg.
        if (data.imageType != 0) {
            LJImageLoader.with(MyApplication.getInstance()).isGif().url(data.imageUrl).into(holder.getView(R.id.img_bg));
        } else {
            LJImageLoader.with(MyApplication.getInstance()).url(data.imageUrl).into(holder.getView(R.id.img_bg));
        }
        if (data.author != null) {
            holder.setText(R.id.tv_author_title, data.author.name);
            LJImageLoader.with(MyApplication.getInstance()).url(data.author.avatar).asCircle().into(holder.getView(R.id.img_header));
        } else {
            holder.setText(R.id.tv_author_title, "");
            holder.setImageDrawable(R.id.img_header, null);
        }
        // proposalOrderId is passed down and captured by each button listener, so a cancel tap
        // reports this card's order.
        addButtons((LinearLayout) holder.getView(R.id.ll_button_group), data.buttons, data.proposalOrderId);
        // The card becomes tappable only when it has a schema, else its click is cleared. A tap
        // opens the schema and then posts the click event.
        if (!TextUtils.isEmpty(data.schema)) {
            holder.itemView.setOnClickListener(view -> {
                // Unlike the button listeners, this lambda checks only PatchProxy, passing it data
                // and view, before navigating.
                if (PatchProxy.proxy(new Object[]{data, view}, this, changeQuickRedirect, false, 15059, new Class[]{FrameHomeReceivedBean.FrameHomeReceivedProposalBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(context, data.schema);
                new ModuleClickEvent("34527").uicode("framesearch/home").post();
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    private void addButtons(LinearLayout linearLayout, List<FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean> list, final long proposalOrderId) {
        // Returns early if PatchProxy takes the call or if the holder has no button row.
        if (PatchProxy.proxy(new Object[]{linearLayout, list, new Long(proposalOrderId)}, this, changeQuickRedirect, false, 15058, new Class[]{LinearLayout.class, List.class, Long.TYPE}, Void.TYPE).isSupported || linearLayout == null) {
            return;
        }
        // The row is cleared first, even for an empty list, because recycled holders would
        // otherwise keep earlier buttons.
        linearLayout.removeAllViews();
        if (CollectionUtil2.isEmpty(list)) {
            return;
        }
        for (final FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean frameHomeReceivedProposalButtonBean : list) {
            View buttonView = View.inflate(this.context, R.layout.frame_detail_button_idtem, null);
            TextView textView = (TextView) buttonView.findViewById(R.id.tv_function);
            textView.setText(frameHomeReceivedProposalButtonBean.text);
            // A "hasIcon" button keeps its icon and gets bold text. Every other type, including
            // "cancel", hides the icon.
            if (TextUtils.equals(frameHomeReceivedProposalButtonBean.type, "hasIcon")) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                buttonView.findViewById(R.id.img_icon).setVisibility(View.GONE);
            }
            // A missing or malformed textColor keeps the layout's default text color.
            if (!TextUtils.isEmpty(frameHomeReceivedProposalButtonBean.textColor)) {
                try {
                    textView.setTextColor(Color.parseColor(frameHomeReceivedProposalButtonBean.textColor));
                } catch (IllegalArgumentException e) {
                    // keep the default text color
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15060, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    // A "cancel" button never opens its schema. It hands proposalOrderId to the
                    // listener if one is set, and otherwise just returns.
                    if (TextUtils.equals(frameHomeReceivedProposalButtonBean.type, "cancel")) {
                        if (FrameHomerRecivedPropsalingWrap.this.monClickCancelListener != null) {
                            FrameHomerRecivedPropsalingWrap.this.monClickCancelListener.onClickCancel(proposalOrderId);
                            return;
                        }
                        return;
                    }
                    // Any other type, null included, navigates to the button's own schema, not the
                    // card's.
                    RouteNavigator.openScheme(FrameHomerRecivedPropsalingWrap.this.context, frameHomeReceivedProposalButtonBean.schema);
                }
            });
            // Each button has width 0 and weight 1, so n buttons split the room left after the
            // dividers into equal shares.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.CENTER;
            buttonView.setLayoutParams(layoutParams);
            linearLayout.addView(buttonView);
            // Dividers of 1dp by 20dp, centred vertically, go only between buttons. A button at
            // the list's last index gets none, so three distinct buttons get two dividers.
            if (list.lastIndexOf(frameHomeReceivedProposalButtonBean) != list.size() - 1) {
                View view = new View(this.context);
                view.setBackgroundColor(AppContextUtils.getColor(R.color.color_eeeeee));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(AppContextUtils.dip2px(this.context, 1.0f), AppContextUtils.dip2px(this.context, 20.0f));
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(layoutParams2);
                linearLayout.addView(view);
            }
        }
    }
}
