/*
 * Binds one row that holds two side-by-side proposal cards, an AI card and a designer card, from a
 * bean that must carry exactly two entries. bindViewHolder first sorts the entries into the two
 * slots by type. It then fills each card's texts and image, and sets its enabled state and shadow
 * overlay from canApply. Each card gets its own click handling: the analytics bridge can end the
 * click first, then a login check runs, then the tracking event and the navigation. For the AI
 * card, navigation goes through the constructor's listener; for the designer card, it opens the
 * entry's own schema. isFrameDetail looks at the host context to choose which event id and uicode
 * pair each click reports.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailAiProposalCardBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * AI方案卡片与设计师方案卡片
 */
public class FramelProposalCardWrap extends
        RecyBaseViewObtion<FrameDetailAiProposalCardBean, BaseViewHolder> {
    /**
     * Set once in the constructor and possibly null; the AI card's click checks for null before
     * calling it.
     */
    private OnClickCardListener mOnClickCardListener;

    public FramelProposalCardWrap(OnClickCardListener onClickCardListener) {
        this.mOnClickCardListener = onClickCardListener;
    }

    /**
     * Called only from the AI card's click, always with the same fixed scheme string; the host
     * decides how to open it.
     */
    public interface OnClickCardListener {
        void onClickCard(String url);
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_proposal_card;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, FrameDetailAiProposalCardBean data, int position) {
        // Binds only when there are exactly two entries; a list of one or three entries returns
        // early and leaves the row's views as they were.
        if (data == null || CollectionUtil2.isEmpty(data.cardBeans) || data.cardBeans.size() != 2) {
            return;
        }
        FrameDetailBean.DesignerProposalCardBean designerProposalCardBean = null;
        FrameDetailBean.DesignerProposalCardBean aiProposalCardBean = null;
        // Entries are matched by type, not by position, so their order does not matter. If both
        // share a type, the later one wins and the other slot stays null. For example, types [0,
        // 0] leave the designer card unbound.
        for (FrameDetailBean.DesignerProposalCardBean proposalCardBean : data.cardBeans) {
            if (proposalCardBean == null) {
                continue;
            }
            // type 0 is the AI card, any other type the designer card
            if (proposalCardBean.type == 0) {
                aiProposalCardBean = proposalCardBean;
            } else {
                designerProposalCardBean = proposalCardBean;
            }
        }

        if (aiProposalCardBean != null) {
            holder.setText(R.id.tv_ai_title, aiProposalCardBean.title);
            holder.setText(R.id.tv_ai_function, aiProposalCardBean.button);
            holder.setText(R.id.tv_ai_sub_title, aiProposalCardBean.subTitle);
            LJImageLoader.with(MyApplication.getAppContext()).url(aiProposalCardBean.imageUrl)
                    .into(holder.getView(R.id.img_ai_bg));
            // canApply 1 enables the group and hides the shadow; any other value disables it and
            // shows the shadow. Both branches set both views, so a recycled holder never keeps the
            // previous card's state.
            if (aiProposalCardBean.canApply == 1) {
                holder.getView(R.id.rl_ai_group).setEnabled(true);
                holder.getView(R.id.shadow_ai_bg).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.rl_ai_group).setEnabled(false);
                holder.getView(R.id.shadow_ai_bg).setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.rl_ai_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A return value of 1 from the analytics bridge ends the click before any
                    // login check or navigation.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // A logged-out user only gets the login screen; no event is posted and the
                    // listener is not called.
                    if (!LoginManager.getInstance().isLogin()) {
                        OneLoginHelper2.startLogin(context);
                    } else {
                        // The same isFrameDetail result chooses both the event id and its matching
                        // uicode, so the two always stay paired.
                        new ModuleClickEvent(isFrameDetail() ? "34533" : "35062").uicode(isFrameDetail() ? "framesearch/home/detail" : "home/newhome/frame").post();
                        if (mOnClickCardListener != null) {
                            mOnClickCardListener.onClickCard("beikejinggong://decorate/proposal/mine_design");
                        }
                    }
                }
            });
        }


        if (designerProposalCardBean != null) {
            holder.setText(R.id.tv_title, designerProposalCardBean.title);
            holder.setText(R.id.tv_function, designerProposalCardBean.button);
            holder.setText(R.id.tv_sub_title, designerProposalCardBean.subTitle);
            LJImageLoader.with(MyApplication.getAppContext()).url(designerProposalCardBean.imageUrl)
                    .into(holder.getView(R.id.img_bg));

            holder.setText(R.id.tv_function, designerProposalCardBean.button);
            if (designerProposalCardBean.canApply == 1) {
                holder.getView(R.id.rl_group).setEnabled(true);
                holder.getView(R.id.shadow_bg).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.rl_group).setEnabled(false);
                holder.getView(R.id.shadow_bg).setVisibility(View.VISIBLE);
            }
            // A final copy is needed so the anonymous listener below can capture the designer
            // entry.
            final FrameDetailBean.DesignerProposalCardBean finalProposalCardBean = designerProposalCardBean;
            holder.getView(R.id.rl_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Unlike the AI card, this event is posted before the login check and includes
                    // isApplied, so taps by logged-out users are counted too.
                    new ModuleClickEvent(isFrameDetail() ? "34534" : "35063").uicode(isFrameDetail() ? "framesearch/home/detail" : "home/newhome/frame").action().addParam("apply_card_state", String.valueOf(finalProposalCardBean.isApplied)).post();
                    if (!LoginManager.getInstance().isLogin()) {
                        OneLoginHelper2.startLogin(context);
                    } else {
                        // Navigation needs both canApply 1 and a non-empty schema; otherwise a
                        // logged-in tap only produces the event above.
                        if (finalProposalCardBean.canApply == 1 && !TextUtils.isEmpty(finalProposalCardBean.schema)) {
                            RouteNavigator.openScheme(context, finalProposalCardBean.schema);
                        }
                    }
                }
            });
        }
    }

    /**
     * True only when the context inherited from the base class is a FrameDetailActivity; any other
     * host gets the second event id and uicode.
     */
    public boolean isFrameDetail() {
        return context instanceof FrameDetailActivity;
    }
}
