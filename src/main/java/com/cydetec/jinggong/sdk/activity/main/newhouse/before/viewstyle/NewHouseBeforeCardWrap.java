/*
 * Shows the top card of the pre-renovation home screen inside a list item. The card is a VR card,
 * a designer proposal card or an empty-state card, depending on the bean's house and VR flags.
 * bindViewHolder stores the background and container views in fields, puts one card into the
 * container, then calls updateParams. updateParams waits 300 ms and copies the container's
 * measured height onto the background. updateProposalCard reuses the stored proposal view and the
 * same fields, so it has no effect until a bind has created that view.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.ProposalCardDataManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.NewHouseBeforeCardBean;
import com.ke.libcore.support.net.bean.designforme.proposal.ProposalCardBean;
import com.cydetec.jinggong.sdk.multiunit.designforme.ProposalCardView;

/**
 * 新家装前-头部卡片
 */
public class NewHouseBeforeCardWrap extends RecyBaseViewObtion<NewHouseBeforeCardBean, BaseViewHolder> {
    private static final String TAG = "NewHouseBeforeCardWrap";

    /**
     * Passed to the VR card so that its button can start the VR web view activity.
     */
    private Activity activity;

    /**
     * Assigned only in the has-house, no-VR branch and never cleared, so it keeps the last
     * proposal view across later binds.
     */
    private ProposalCardView proposalCardView;

    /**
     * Both are reassigned on every bind and read later by updateProposalCard and the delayed
     * resize, so they always point at the most recently bound holder.
     */
    private LinearLayout bgLayout;
    private LinearLayout cardContainer;

    public NewHouseBeforeCardWrap(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int layout() {
        return R.layout.home_house_before_card_wrap;
    }

    /**
     * 更新方案卡
     */
    public void updateProposalCard() {
        // Returns until some bind has taken the has-house, no-VR branch.
        if (proposalCardView == null) {
            return;
        }

        // Re-reads the manager's current data, so a refresh shows the latest proposal, even one
        // that was missing at bind time.
        proposalCardView.bindData(ProposalCardDataManager.getInstance().getData(), "home/newhome/before");
        cardContainer.removeAllViews();
        // Detaches the view from any earlier parent before adding it, because Android allows a
        // view only one parent.
        cardContainer.addView(AppContextUtils.removeViewFromParent(proposalCardView));

        // The new content may change the card height, so the background is resized again.
        updateParams();
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, NewHouseBeforeCardBean bean, int position) {
        if (bean == null) {
            return;
        }

        bgLayout = viewHolder.getView(R.id.card_bg);
        cardContainer = viewHolder.getView(R.id.card_container);

        // Branch choice: hasHouse true, myHouse set and hasVr false gives the proposal card;
        // hasHouse false or myHouse null gives the empty card.
        if (bean.hasHouse && bean.myHouse != null) {
            //有房子，有vr
            if (bean.hasHouse && bean.hasVr && bean.actualVr != null) {
                NewHouseBeforeHasVrCard newHouseBeforeHasVrCard = new NewHouseBeforeHasVrCard(activity, cardContainer);
                newHouseBeforeHasVrCard.bindData(bean.actualVr);
                // The container is cleared only when the new card produced a view, so the earlier
                // content stays otherwise.
                if (newHouseBeforeHasVrCard.getView() != null) {
                    cardContainer.removeAllViews();
                    cardContainer.addView(AppContextUtils.removeViewFromParent(newHouseBeforeHasVrCard.getView()));
                }
                // Tags the whole VR card with exposure event 30671, carrying the community and
                // area.
                ExposureTags.setExposureTag(newHouseBeforeHasVrCard.getView(), 0, new ModuleViewEvent("30671")
                        .action(2)
                        .put("VR_resblock", bean.actualVr.resblock)
                        .put("VR_area", bean.actualVr.area)
                        .getEvent());
            } else if (bean.hasHouse && !bean.hasVr) {
                //有房子，无vr //设计师方案卡片
                proposalCardView = new ProposalCardView(bgLayout.getContext());
                ProposalCardBean proposalCardBean = ProposalCardDataManager.getInstance().getData();
                // With no data yet, the view is created but not added, and updateProposalCard can
                // add it later.
                if (proposalCardBean != null) {
                    proposalCardView.bindData(proposalCardBean, "home/newhome/before");

                    cardContainer.removeAllViews();
                    cardContainer.addView(AppContextUtils.removeViewFromParent(proposalCardView));
                }
            }
        } else {
            //无房子
            NewHouseBeforeEmptyCard newHouseBeforeEmptyCard = new NewHouseBeforeEmptyCard(bgLayout.getContext(), cardContainer);
            if (newHouseBeforeEmptyCard.getView() != null) {
                cardContainer.removeAllViews();
                cardContainer.addView(AppContextUtils.removeViewFromParent(newHouseBeforeEmptyCard.getView()));
            }
        }

        // Runs after every branch, so the background always follows the current card.
        updateParams();
    }

    private void updateParams() {
        // The delay lets the container lay out its new child before its height is read; reading it
        // at once could return 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int cardHeight = cardContainer.getHeight();

                Logger.e(TAG, "新家装前-头部卡片高度 == " + cardHeight);

                ViewGroup.LayoutParams lp = bgLayout.getLayoutParams();
                // For example, a container 420 px tall sets the background to 420 px, so the
                // background spans the card.
                lp.height = cardHeight;
                bgLayout.setLayoutParams(lp);
            }
        }, 300L);
    }
}
