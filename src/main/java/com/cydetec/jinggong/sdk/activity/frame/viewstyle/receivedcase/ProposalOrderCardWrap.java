/*
 * Binds a received-case proposal card in a recycler list: title, optional status lines, a cover
 * image, an optional author row and a row of action buttons rebuilt on every bind. bindViewHolder
 * does nothing when the bean or its proposal is null, so a reused view then keeps the previous
 * card's values. addButtons lays the buttons out side by side with thin dividers between them. A
 * button of type "cancel" passes the order id to the listener given at construction, and every
 * other button opens its own schema.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase;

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
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class ProposalOrderCardWrap extends RecyBaseViewObtion<FrameDetailBean.ReceivedCaseBean, BaseViewHolder> {

    /**
     * Called for "cancel" buttons with no null check, so it must be non-null whenever such a
     * button can arrive.
     */
    private OnClickCancelListener monClickCancelListener;

    public ProposalOrderCardWrap(OnClickCancelListener onClickCancelListener) {
        monClickCancelListener = onClickCancelListener;
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_propose_order;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final FrameDetailBean.ReceivedCaseBean received,
                               int position) {
        if (received != null && received.proposal != null) {
            holder.setText(R.id.tv_title, received.proposal.title);

            holder.setText(R.id.tv_status_text, received.proposal.statusText);
            // setGone shows the view when the flag is true, so an empty or null status text hides
            // the line instead of leaving a blank gap.
            holder.setGone(R.id.tv_status_text, !TextUtils.isEmpty(received.proposal.statusText));

            holder.setText(R.id.tv_status_desc, received.proposal.statusDesc);
            holder.setGone(R.id.tv_status_desc, !TextUtils.isEmpty(received.proposal.statusDesc));

            // The author row is shown only when an author object exists, and its fields are filled
            // just below under the same condition.
            holder.setGone(R.id.ll_title, received.proposal.author != null);
            // Any non-zero imageType loads the cover through the GIF path, and zero loads it as a
            // plain image.
            if (received.proposal.imageType != 0) {
                LJImageLoader.with(MyApplication.getInstance()).isGif().url(received.proposal.imageUrl).into((ImageView) holder.getView(R.id.img_bg));
            } else {
                LJImageLoader.with(MyApplication.getInstance()).url(received.proposal.imageUrl).into((ImageView) holder.getView(R.id.img_bg));
            }
            if (received.proposal.author != null) {
                holder.setText(R.id.tv_author_title, received.proposal.author.name);
                LJImageLoader.with(MyApplication.getInstance()).url(received.proposal.author.avatar).asCircle()
                        .into((ImageView) holder.getView(R.id.img_header));
            }

            // The order id is passed along so that each button's click handler can report which
            // order a cancel belongs to.
            addButtons((LinearLayout) holder.getView(R.id.ll_button_group), received.proposal.buttons, received.proposal.proposalOrderId);
        }
    }

    private void addButtons(LinearLayout layout, List<FrameDetailBean.ButtonsBean> mButtons, final long proposalOrderId) {
        if (layout == null) {
            return;
        }
        // Holders are reused, so old buttons are cleared first, even for an empty list. Otherwise
        // each rebind would append another set or keep the last card's.
        layout.removeAllViews();
        if (CollectionUtil2.isEmpty(mButtons)) {
            return;
        }
        for (final FrameDetailBean.ButtonsBean bean : mButtons) {
            View view = View.inflate(context, R.layout.frame_detail_button_idtem, null);
            TextView tvFunction = (TextView) view.findViewById(R.id.tv_function);
            tvFunction.setText(bean.text);
            // "hasIcon" buttons keep their icon and get bold text, and any other type hides the
            // icon entirely.
            if (TextUtils.equals(bean.type, "hasIcon")) {
                tvFunction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                view.findViewById(R.id.img_icon).setVisibility(View.GONE);
            }
            // textColor should be a colour string Color.parseColor accepts, such as "#RRGGBB".
            // Otherwise the layout's default text colour is kept.
            if (!TextUtils.isEmpty(bean.textColor)) {
                try {
                    tvFunction.setTextColor(Color.parseColor(bean.textColor));
                } catch (IllegalArgumentException e) {
                    // keep the default text colour
                }
            }
            tvFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A return of 1 from the analytics bridge ends the click here without
                    // cancelling or navigating.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (TextUtils.equals(bean.type, "cancel")) {
                        monClickCancelListener.onClickCancel(proposalOrderId);
                    } else {
                        RouteNavigator.openScheme(context, bean.schema);
                    }
                }
            });
            // Width 0 with weight 1 makes all buttons share the row equally: with two buttons,
            // each gets half of what remains after the 1 dp divider.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            layout.addView(view);
            // divider between buttons, not after the last one
            if (mButtons.lastIndexOf(bean) != mButtons.size() - 1) {
                View line = new View(context);
                line.setBackgroundColor(AppContextUtils.getColor(R.color.color_eeeeee));
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(AppContextUtils.dip2px(context, 1), AppContextUtils.dip2px(context, 20));
                linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                line.setLayoutParams(linearLayoutParams);
                layout.addView(line);
            }
        }
    }

    public interface OnClickCancelListener {
        void onClickCancel(long proposalOrderId);
    }
}
