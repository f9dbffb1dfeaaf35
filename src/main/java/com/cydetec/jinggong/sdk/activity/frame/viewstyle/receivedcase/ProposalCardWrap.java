/*
 * Binds a completed proposal card: label, image, title, summary, author name with a round avatar,
 * and a row of action buttons. Tapping the card logs an event chosen by the host context and opens
 * the proposal's schema. Each button opens its own schema. addButtons rebuilds the button row on
 * every bind, gives each button an equal share of the width and puts a thin divider between
 * neighbours.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class ProposalCardWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.frame_detail_received_proposal_card;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameDetailBean.ReceivedCaseBean item, int position) {
        if (item == null || item.proposal == null) {
            return;
        }
        // The listener is reset on each bind and captures the current item, so a recycled view
        // follows the latest proposal.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }
                if (!TextUtils.isEmpty(item.proposal.schema)) {
                    // FrameDetailActivity hosts get the detail-page event; any other context gets
                    // the home-page event. An empty schema skips both the event and the
                    // navigation.
                    if (context instanceof FrameDetailActivity) {
                        new ModuleClickEvent("34536").uicode("framesearch/home/detail").post();
                    } else {
                        new ModuleClickEvent("35065").uicode("home/newhome/frame").post();
                    }
                    RouteNavigator.openScheme(context, item.proposal.schema);
                }
            }
        });
        // Without a label the view is hidden, but its old text is left in place and not cleared.
        helper.setGone(R.id.tv_label, item.proposal.label != null);
        if (item.proposal.label != null) {
            helper.setText(R.id.tv_label, item.proposal.label.text);
        }
        LJImageLoader.with(MyApplication.getInstance()).url(item.proposal.imageUrl).into(helper.getView(R.id.img_frame));
        helper.setText(R.id.tv_title, item.proposal.title);
        helper.setText(R.id.tv_des, item.proposal.summary);
        LinearLayout linearLayout = helper.getView(R.id.ll_button_group);
        // A null author clears the name and avatar views.
        if (item.proposal.author != null) {
            helper.setText(R.id.tv_name, item.proposal.author.name);
            LJImageLoader.with(MyApplication.getInstance()).url(item.proposal.author.avatar).asCircle().into(helper.getView(R.id.img_header));
        } else {
            helper.setText(R.id.tv_name, "");
            helper.setImageDrawable(R.id.img_header, null);
        }
        // The row is rebuilt on every bind, so a card with no buttons ends up with an empty row.
        addButtons(linearLayout, item.proposal.buttons);
    }

    /**
     * Each button is inflated from its own layout and added in list order, with a divider after
     * each one except the last.
     */
    private void addButtons(LinearLayout linearLayout, List<FrameDetailBean.ButtonsBean> listBean) {
        // A null layout returns at once; an empty list still clears the buttons the group already
        // holds.
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        if (CollectionUtil2.isEmpty(listBean)) {
            return;
        }
        for (FrameDetailBean.ButtonsBean bean : listBean) {
            View view = View.inflate(context, R.layout.frame_detail_button_idtem, null);
            TextView tvGroup = view.findViewById(R.id.tv_function);
            tvGroup.setText(bean.text);
            // Width 0 together with weight 1 makes n buttons split the row equally; for 3 buttons
            // each gets a third of what the dividers leave.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only type "hasIcon" keeps the icon and gets bold text. Any other type, including
            // null, hides the icon and keeps the default typeface.
            if (TextUtils.equals(bean.type, "hasIcon")) {
                tvGroup.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                ImageView img_icon = view.findViewById(R.id.img_icon);
                img_icon.setVisibility(View.GONE);
            }
            // textColor should be a color string that Color.parseColor accepts, such as
            // "#RRGGBB". Otherwise the layout's default text color is kept.
            if (!TextUtils.isEmpty(bean.textColor)) {
                try {
                    tvGroup.setTextColor(Color.parseColor(bean.textColor));
                } catch (IllegalArgumentException e) {
                    // keep the default text color
                }
            }
            tvGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    RouteNavigator.openScheme(context, bean.schema);
                }
            });

            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
            // lastIndexOf compares by equals. For [A, B, C], dividers follow A and B. An entry
            // equal to the last one also gets no divider, because lastIndexOf finds the later
            // match.
            if (!(listBean.lastIndexOf(bean) == listBean.size() - 1)) {  //不是最后一个,加竖线
                View vs = new View(context);
                int dividerColor = AppContextUtils.getColor(R.color.color_eeeeee);
                vs.setBackgroundColor(dividerColor);
                // Each divider is 1dp wide and 20dp tall, centred vertically in the row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppContextUtils.dip2px(context, 1), AppContextUtils.dip2px(context, 20));
                lp.gravity = Gravity.CENTER_VERTICAL;
                vs.setLayoutParams(lp);
                linearLayout.addView(vs);
            }
        }
    }
}
