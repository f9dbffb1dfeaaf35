/*
 * Binds a received design proposal to a reused list row. The row shows an optional label, a cover
 * image, a title, a summary, the author's name and circular avatar, and a row of action buttons.
 * The whole row opens the proposal's schema route and posts an analytics event. The click listener
 * is installed on every bind and checks the schema only when tapped, so with an empty schema a tap
 * does nothing. addButtons runs last and rebuilds the button row from the bean's list on each
 * bind, because row views are reused across positions.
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

public class FrameHomerRecivedPropsalWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedProposalBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.frame_home_recommend_proposal;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final FrameHomeReceivedBean.FrameHomeReceivedProposalBean data, int position) {
        // A null item skips binding, so the row keeps whatever was bound before.
        if (data == null) {
            return;
        }

        // data is final so the anonymous listener can read it. The listener is replaced on each
        // bind, so a reused row acts on its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.schema)) {
                    RouteNavigator.navigate(context, data.schema);
                    new AnalyticsEvent("34527").setPage("framesearch/home").post();
                }
            }
        });
        // 标签
        holder.c(R.id.tv_label, data.label != null);
        if (data.label != null) {
            holder.a(R.id.tv_label, data.label.text);
        }
        LJImageLoader.with(MyApplication.getAppContext()).url(data.imageUrl).into(holder.I(R.id.img_frame));
        holder.a(R.id.tv_title, data.title);
        holder.a(R.id.tv_des, data.summary);

        LinearLayout buttonGroup = (LinearLayout) holder.I(R.id.ll_button_group);
        // With no author, the name and avatar views are cleared.
        if (data.author != null) {
            holder.a(R.id.tv_name, data.author.name);
            // The avatar loads as a circle. Without an author, the else branch empties the name
            // and drops the old avatar drawable so no earlier author shows through.
            LJImageLoader.with(MyApplication.getAppContext()).url(data.author.avatar).asCircle().into(holder.I(R.id.img_header));
        } else {
            holder.a(R.id.tv_name, "");
            ((ImageView) holder.I(R.id.img_header)).setImageDrawable(null);
        }

        addButtons(buttonGroup, data.buttons);
    }

    /**
     * Builds the button row again. A null group returns at once, and an empty list leaves the row
     * cleared. Each button gets width 0 and weight 1, so n buttons split the row evenly.
     */
    private void addButtons(final LinearLayout llGroup, List<FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean> buttons) {
        if (llGroup == null) {
            return;
        }
        llGroup.removeAllViews();
        if (CollectionUtil2.isEmpty(buttons)) {
            return;
        }
        // Buttons are added left to right in list order, with a divider after each one except the
        // last. Three buttons give the child order button, divider, button, divider, button.
        for (final FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean bean : buttons) {
            View view = View.inflate(context, R.layout.frame_detail_button_idtem, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_function);
            textView.setText(bean.text);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only type "hasIcon" keeps the icon view and bolds the text. Any other type, null
            // included, hides the icon.
            if (TextUtils.equals(bean.type, "hasIcon")) {
                //加粗
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                view.findViewById(R.id.img_icon).setVisibility(View.GONE);
            }
            // textColor should be a string that Color.parseColor accepts, such as "#222222".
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
                    // Each button tap opens that button's own schema. Unlike the row click, it
                    // posts no analytics event.
                    RouteNavigator.navigate(context, bean.schema);
                }
            });
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            llGroup.addView(view);
            // The divider is left out after the last button, so the row does not end in a line.
            if (buttons.lastIndexOf(bean) == buttons.size() - 1) {
                continue;
            }
            View grayView = new View(context);
            grayView.setBackgroundColor(AppContextUtils.getColor(R.color.color_eeeeee));
            // Dividers are 1dp wide and 20dp tall, centred vertically, and have no weight, so only
            // the buttons share the remaining width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AppContextUtils.dip2px(context, 1), AppContextUtils.dip2px(context, 20));
            param.gravity = Gravity.CENTER_VERTICAL;
            grayView.setLayoutParams(param);
            llGroup.addView(grayView);
        }
    }
}
