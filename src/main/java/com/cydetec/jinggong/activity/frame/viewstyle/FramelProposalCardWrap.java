/*
 * Binds a two-card proposal row in a recycler list: the bound item's card beans are sorted into an
 * AI slot (type 0) and a designer slot (any other type). Each slot that receives a bean gets its
 * texts and background image, plus a click handler. Handlers require login, send an analytics
 * click event whose id and page depend on whether the host context is FrameDetailActivity, and
 * then either pass a fixed route link to the listener given at construction or navigate to the
 * bean's own schema. The designer card's tag image, button text and click outcome all depend on
 * its isApplied flag.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.LoginRouter;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailAiProposalCardBean;

public class FramelProposalCardWrap extends RecyBaseViewObtion<FrameDetailAiProposalCardBean, BaseViewHolder> {
    /**
     * May be null; every click checks it before calling, so clicks without a listener still log in
     * and send analytics but open nothing.
     */
    private OnClickCardListener mOnClickCardListener;

    public FramelProposalCardWrap(OnClickCardListener onClickCardListener) {
        mOnClickCardListener = onClickCardListener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameDetailAiProposalCardBean data, int pos) {
        // Binding only happens with exactly two card beans; for example, a list of three returns
        // early, and the recycled views keep whatever a previous bind put in them.
        if (data == null || CollectionUtil2.isEmpty(data.cardBeans) || data.cardBeans.size() != 2)
            return;
        FrameDetailBean.DesignerProposalCardBean aiProposalCardBean = null;//AI户型方案ai方案
        FrameDetailBean.DesignerProposalCardBean proposalCardBean = null;//AI户型方案设计师方案
        // Null entries are skipped. If both beans share the same kind of type, the later one
        // overwrites the slot and the other slot stays null, so that card is left unbound.
        for (FrameDetailBean.DesignerProposalCardBean cardBean : data.cardBeans) {
            if (cardBean == null)
                continue;
            if (cardBean.type == 0) {
                aiProposalCardBean = cardBean;
            } else {
                proposalCardBean = cardBean;
            }
        }
        if (aiProposalCardBean != null) {
            holder.setText(R.id.tv_ai_title, aiProposalCardBean.title);
            holder.setText(R.id.tv_ai_function, aiProposalCardBean.button);
            holder.setText(R.id.tv_ai_sub_title, aiProposalCardBean.subTitle);
            LJImageLoader.with(MyApplication.getAppContext())
                    .url(aiProposalCardBean.imageUrl)
                    .into(holder.getView(R.id.img_ai_bg));
            //点击事件
            holder.getView(R.id.rl_ai_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断登录
                    if (!LoginManager.getInstance().isLogin()) {
                        LoginRouter.goLogin(context);
                        return;
                    }
                    new ClickEvent(isFrameDetail()?"34533":"35062")
                            .setPage(isFrameDetail()?"framesearch/home/detail":"home/newhome/frame")
                            .send();
                    if (mOnClickCardListener != null) {
                        mOnClickCardListener.onClickCard("beikejinggong://decorate/proposal/mine_design");
                    }
                }
            });
        }
        if (proposalCardBean != null) {
            holder.setText(R.id.tv_title, proposalCardBean.title);
            holder.setText(R.id.tv_function, proposalCardBean.button);
            holder.setText(R.id.tv_sub_title, proposalCardBean.subTitle);
            LJImageLoader.with(MyApplication.getAppContext())
                    .url(proposalCardBean.imageUrl)
                    .into(holder.getView(R.id.img_bg));
            // isApplied 0 picks one tag drawable and any other value picks the other; the same 0 /
            // non-zero split drives the button text and the click path below.
            holder.setImageDrawable(R.id.img_tag, AppContextUtils.getDrawable(proposalCardBean.isApplied == 0
                    ? R.drawable.frame_detail_only_one : R.drawable.frame_detail_already_apply));
            //已申请
            if (proposalCardBean != null && proposalCardBean.isApplied != 0 && proposalCardBean.applyButton != null &&
                    !TextUtils.isEmpty(proposalCardBean.applyButton.text)) {
                // Replaces the button text set above only when the card is applied and applyButton
                // carries non-empty text; otherwise the plain button text stays.
                holder.setText(R.id.tv_function, proposalCardBean.applyButton.text);
            }
            //点击事件
            FrameDetailBean.DesignerProposalCardBean finalProposalCardBean = proposalCardBean;
            holder.getView(R.id.rl_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the AI card, the event is posted before the login check, so taps by
                    // logged-out users are recorded too, tagged with the current isApplied value.
                    new ClickEvent(isFrameDetail()?"34534":"35063")
                            .setPage(isFrameDetail()?"framesearch/home/detail":"home/newhome/frame")
                            .asClick()
                            .addParam("apply_card_state", String.valueOf(finalProposalCardBean.isApplied))
                            .post();
                    //判断登录
                    if (!LoginManager.getInstance().isLogin()) {
                        LoginRouter.goLogin(context);
                        return;
                    }
                    //未申请
                    if (finalProposalCardBean.isApplied == 0) {
                        if (mOnClickCardListener != null) {
                            mOnClickCardListener.onClickCard("beikejinggong://decorate/proposal/apply");
                        }
                        //已申请
                    } else if (finalProposalCardBean.applyButton != null &&
                            !TextUtils.isEmpty(finalProposalCardBean.applyButton.schema)) {
                        RouteNavigator.navigate(context, finalProposalCardBean.applyButton.schema);
                    }
                }
            });
        }
    }

    /**
     * True only when the host context is FrameDetailActivity; the click handlers use it to choose
     * between two event ids and page names.
     */
    public boolean isFrameDetail() {
        if(context instanceof FrameDetailActivity){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_proposal_card;
    }

    /**
     * Receives the route link string chosen by the tapped card.
     */
    public interface OnClickCardListener {
        void onClickCard(String link);
    }
}
