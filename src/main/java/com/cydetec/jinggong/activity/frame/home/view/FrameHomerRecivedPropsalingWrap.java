/*
 * Binds an in-progress design proposal to a reused list row. The row shows a title, optional
 * status text and status description, a background image that can load as a GIF, an author header
 * and a row of action buttons. The whole row opens the proposal's schema and posts an analytics
 * event. Buttons of type "cancel" do not navigate: they pass the proposal order id to the listener
 * registered through setCancelListener. If that listener was never set, cancel taps are dropped.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.AnalyticsEvent;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

import java.util.List;

public class FrameHomerRecivedPropsalingWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedProposalBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.frame_home_recommend_proposal_design;
    }

    /**
     * One listener serves every row this binder handles. It is read when a button is tapped, not
     * when the row is bound, so a listener set after binding still gets the taps.
     */
    private OnClickCancelListener monClickCancelListener;

    public void setCancelListener(OnClickCancelListener listener) {
        this.monClickCancelListener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameHomeReceivedBean.FrameHomeReceivedProposalBean bean, int position) {
        if (bean == null) {
            return;
        }
        // 标题
        holder.a(R.id.tv_title, bean.title);
        // 状态
        holder.a(R.id.tv_status_text, bean.statusText);
        holder.c(R.id.tv_status_text, !TextUtils.isEmpty(bean.statusText));
        holder.a(R.id.tv_status_desc, bean.statusDesc);
        holder.c(R.id.tv_status_desc, !TextUtils.isEmpty(bean.statusDesc));
        holder.c(R.id.ll_title, bean.author != null);


        // Any nonzero imageType requests GIF loading and only zero loads a plain image, so an
        // imageType of 2 also takes the GIF path.
        if (bean.imageType != 0) {
            LJImageLoader.with(MyApplication.getAppContext()).isGif().url(bean.imageUrl).into(holder.I(R.id.img_bg));
        } else {
            LJImageLoader.with(MyApplication.getAppContext()).url(bean.imageUrl).into(holder.I(R.id.img_bg));
        }


        if (bean.author != null) {
            holder.a(R.id.tv_author_title, bean.author.name);
            // Without an author, the else branch empties the name and clears the avatar so a
            // reused row shows no earlier author.
            LJImageLoader.with(MyApplication.getAppContext()).url(bean.author.avatar).asCircle().into(holder.I(R.id.img_header));
        } else {
            holder.a(R.id.tv_author_title, "");
            ((ImageView) holder.I(R.id.img_header)).setImageDrawable(null);
        }
        // proposalOrderId is passed along so that cancel buttons can report which order they
        // belong to.
        addButtons((LinearLayout) holder.I(R.id.ll_button_group), bean.buttons, bean.proposalOrderId);
        // 跳转
        if (!TextUtils.isEmpty(bean.schema)) {
            // A bean with no schema clears the listener in the else branch, so a reused row cannot
            // open an earlier item's route.
            holder.itemView.setOnClickListener(view -> {
                RouteNavigator.navigate(context, bean.schema);
                new AnalyticsEvent("34527").setPage("framesearch/home").post();
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Same rebuild rules as the received-proposal row. A null group returns at once, and an empty
     * list leaves the row cleared. Otherwise buttons share the width equally, with 1dp dividers
     * between them.
     */
    private void addButtons(final LinearLayout llGroup, List<FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean> buttons, long proposalOrderId) {
        if (llGroup == null) {
            return;
        }
        llGroup.removeAllViews();
        if (CollectionUtil2.isEmpty(buttons)) {
            return;
        }
        // Every cancel button in this row captures the same proposal order id.
        for (final FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean bean : buttons) {
            View view = View.inflate(context, R.layout.frame_detail_button_idtem, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_function);
            textView.setText(bean.text);

            if (TextUtils.equals(bean.type, "hasIcon")) {
                //加粗
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                view.findViewById(R.id.img_icon).setVisibility(View.GONE);
            }
            // A missing or malformed textColor keeps the layout's default text color.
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
                    // The type is checked at tap time. A cancel tap with no listener set does
                    // nothing and never falls through to navigation.
                    if (TextUtils.equals(bean.type, "cancel")) {
                        if (monClickCancelListener != null) {
                            monClickCancelListener.onClickCancel(proposalOrderId);
                        }
                    } else {
                        // Other types open the button's own schema without the analytics event
                        // that row taps post.
                        RouteNavigator.navigate(context, bean.schema);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            llGroup.addView(view);
            // Skipping the divider after the last button gives n buttons n-1 dividers, so two
            // buttons produce button, divider, button.
            if (buttons.lastIndexOf(bean) == buttons.size() - 1) {
                continue;
            }
            View grayView = new View(context);
            grayView.setBackgroundColor(AppContextUtils.getColor(R.color.color_eeeeee));
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AppContextUtils.dip2px(context, 1), AppContextUtils.dip2px(context, 20));
            param.gravity = Gravity.CENTER_VERTICAL;
            grayView.setLayoutParams(param);
            llGroup.addView(grayView);
        }
    }

    /**
     * Receives the order id of the row whose cancel button was tapped. The binder only forwards
     * the id and does not change the row itself.
     */
    public interface OnClickCancelListener {
        void onClickCancel(long proposalOrderId);
    }
}
