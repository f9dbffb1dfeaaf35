/*
 * Binds one received-proposal card in a RecyclerView, showing a cover image, an optional label,
 * the title, the summary, the author name with a round avatar, and a row of action buttons.
 * bindViewHolder fills the holder's views and sets the card's tap, which opens the item's schema
 * and then posts a click event. It then passes the button list to addButtons, which rebuilds the
 * button row. A tap on a button opens that button's own schema. Holders are recycled, so each bind
 * with non-null data resets the views it fills, including the author and the button row.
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

public class FrameHomerRecivedPropsalWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedProposalBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        // Each card is inflated from this layout, and bindViewHolder looks up tv_label, img_frame,
        // tv_title, tv_des, tv_name, img_header and ll_button_group in it.
        return R.layout.frame_home_recommend_proposal;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final FrameHomeReceivedBean.FrameHomeReceivedProposalBean data, int position) {
        // When PatchProxy reports the call as supported, bind returns at once and touches none of
        // the views below.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15053, new Class[]{BaseViewHolder.class, FrameHomeReceivedBean.FrameHomeReceivedProposalBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // The listener captures data, so it is set again on every bind. Without that, a recycled
        // holder would open the previous item's schema.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // A tap stops here if PatchProxy handles it or if
                // AnalyticsEventsBridge.onViewClick returns 1. Otherwise it goes on to navigation.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15055, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // With a null or empty schema the tap does nothing and posts no event. The click
                // event is posted only after openScheme has been called.
                if (!TextUtils.isEmpty(data.schema)) {
                    RouteNavigator.openScheme(FrameHomerRecivedPropsalWrap.this.context, data.schema);
                    new ModuleClickEvent("34527").uicode("framesearch/home").post();
                }
            }
        });
        // The label view is visible only when data.label is non-null, so its text is set only in
        // that case.
        holder.setGone(R.id.tv_label, data.label != null);
        if (data.label != null) {
            holder.setText(R.id.tv_label, data.label.text);
        }
        // Images load through the application instance, not the holder's context.
        LJImageLoader.with(MyApplication.getInstance()).url(data.imageUrl).into(holder.getView(R.id.img_frame));
        holder.setText(R.id.tv_title, data.title);
        holder.setText(R.id.tv_des, data.summary);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_button_group);
        // With no author, the name is set to empty and the avatar drawable to null, so a recycled
        // holder shows no leftover author.
        if (data.author != null) {
            holder.setText(R.id.tv_name, data.author.name);
            LJImageLoader.with(MyApplication.getInstance()).url(data.author.avatar).asCircle().into(holder.getView(R.id.img_header));
        } else {
            holder.setText(R.id.tv_name, "");
            holder.setImageDrawable(R.id.img_header, null);
        }
        // This runs last. addButtons clears the row even when data.buttons is null or empty.
        addButtons(linearLayout, data.buttons);
    }

    /**
     * Rebuilds the button row so each button gets an equal share of the width, with a thin divider
     * between neighbours. A null row is left as it was; an empty list clears the row.
     */
    private void addButtons(LinearLayout linearLayout, List<FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean> list) {
        // Returns early if PatchProxy takes the call or if there is no row to fill.
        if (PatchProxy.proxy(new Object[]{linearLayout, list}, this, changeQuickRedirect, false, 15054, new Class[]{LinearLayout.class, List.class}, Void.TYPE).isSupported || linearLayout == null) {
            return;
        }
        // Holders are recycled, so the old buttons must be cleared, even for an empty list, or
        // they would pile up on every bind.
        linearLayout.removeAllViews();
        if (CollectionUtil2.isEmpty(list)) {
            return;
        }
        for (final FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean frameHomeReceivedProposalButtonBean : list) {
            // Each button is inflated fresh from frame_detail_button_idtem. Only tv_function and
            // img_icon inside it are used.
            View buttonView = View.inflate(this.context, R.layout.frame_detail_button_idtem, null);
            TextView textView = (TextView) buttonView.findViewById(R.id.tv_function);
            textView.setText(frameHomeReceivedProposalButtonBean.text);
            // Width 0 with weight 1 splits the row evenly between buttons.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A "hasIcon" button keeps its icon and gets bold text. Any other type, null included,
            // hides the icon and keeps the default typeface.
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
            // Each listener captures its own button bean, so a tap opens that button's schema, not
            // the card's.
            textView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15056, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(FrameHomerRecivedPropsalWrap.this.context, frameHomeReceivedProposalButtonBean.schema);
                }
            });
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.CENTER;
            buttonView.setLayoutParams(layoutParams);
            linearLayout.addView(buttonView);
            // A divider follows each button except the one at the list's last index. For three
            // distinct buttons that means dividers after buttons 0 and 1, two in all, and none at
            // the end.
            if (list.lastIndexOf(frameHomeReceivedProposalButtonBean) != list.size() - 1) {
                View view = new View(this.context);
                view.setBackgroundColor(AppContextUtils.getColor(R.color.color_eeeeee));
                // Each divider is 1dp wide and 20dp tall, and is centred vertically.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(AppContextUtils.dip2px(this.context, 1.0f), AppContextUtils.dip2px(this.context, 20.0f));
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(layoutParams2);
                linearLayout.addView(view);
            }
        }
    }
}
