/*
 * Fills the home page house card row: from the bean it puts an empty-house card, a VR card or a
 * proposal card into card_container, then copies the container's height onto card_bg after a short
 * delay. bindViewHolder stores the two layouts and the proposal card view in fields.
 * updateProposalCard reuses those fields later to rebind the proposal card from
 * ProposalCardManager without a full row bind. updateParams is the shared last step of both paths.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.viewstyle;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.proposal.ProposalCardManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.ExposureEvent;
import com.ke.libcore.support.expose.helper.ExposureHelper;
import com.ke.libcore.support.net.bean.designforme.proposal.ProposalCardBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.newhouse.before.bean.NewHouseBeforeCardBean;
import com.cydetec.jinggong.multiunit.designforme.ProposalCardView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 首页<房子卡片>
 */
public class NewHouseBeforeCardWrap extends RecyBaseViewObtion<NewHouseBeforeCardBean, BaseViewHolder> {
    private static final String TAG = "NewHouseBeforeCardWrap";
    /**
     * Read by each PatchProxy.proxy guard in this class; when a guard reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * Both layouts are set on each bindViewHolder and read later by updateParams and
     * updateProposalCard, so they always refer to the most recently bound row.
     */
    private LinearLayout bgLayout;
    private LinearLayout cardContainer;

    /**
     * Created only in the house-without-VR branch. A non-null value is what lets
     * updateProposalCard rebind, and because it is assigned after cardContainer, cardContainer is
     * non-null whenever this is.
     */
    private ProposalCardView proposalCardView;

    public NewHouseBeforeCardWrap(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebinds the existing proposal card with the manager's current bean, puts it back into the
     * container and resizes the background; until a bind has created a proposal card it does
     * nothing.
     */
    public void updateProposalCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (proposalCardView != null) {
            ProposalCardBean proposalBean = ProposalCardManager.getInstance().getProposalCard();
            proposalCardView.bindData(proposalBean, "home/newhome/before");
            cardContainer.removeAllViews();
            cardContainer.addView(AppContextUtils.removeViewFromParent(proposalCardView));
            updateParams();
        }
    }

    @Override
    public int layout() {
        return R.layout.home_house_before_card_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseBeforeCardBean data, int position) {
        // A null bean returns before any view is looked up, so the row keeps its previous content.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10144, new Class[]{BaseViewHolder.class, NewHouseBeforeCardBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }
        this.bgLayout = holder.getView(R.id.card_bg);
        this.cardContainer = holder.getView(R.id.card_container);
        // One branch at most picks the card. A missing house or missing house data gives the empty
        // card, a house with VR data gives the VR card, and a house without VR gives the proposal
        // card. hasHouse and hasVr true with actualVr null matches none and leaves the container
        // unchanged.
        if (!data.hasHouse || data.myHouse == null) {
            // 没有房
            NewHouseBeforeEmptyCard card = new NewHouseBeforeEmptyCard(this.bgLayout.getContext(), cardContainer);
            if (card.getView() != null) {
                cardContainer.removeAllViews();
                cardContainer.addView(AppContextUtils.removeViewFromParent(card.getView()));
            }
        } else if (data.hasHouse && data.hasVr && data.actualVr != null) {
            // VR卡片
            NewHouseBeforeHasVrCard hasVrCard = new NewHouseBeforeHasVrCard(activity, cardContainer);
            hasVrCard.bindData(data.actualVr);
            if (hasVrCard.getView() != null) {
                cardContainer.removeAllViews();
                cardContainer.addView(AppContextUtils.removeViewFromParent(hasVrCard.getView()));
            }
            ExposureHelper.bindExposure(hasVrCard.getView(), 0, new ExposureEvent("30671").action(2).param("VR_resblock", data.actualVr.resblock).param("VR_area", data.actualVr.area).build());
        } else if (data.hasHouse && !data.hasVr) {
            // 有house 无vr，有定制数据时展示定制卡片
            proposalCardView = new ProposalCardView(bgLayout.getContext());
            ProposalCardBean proposalBean = ProposalCardManager.getInstance().getProposalCard();
            // With no cached proposal bean the container is not cleared, but proposalCardView is
            // still kept for later updateProposalCard calls.
            if (proposalBean != null) {
                proposalCardView.bindData(proposalBean, "home/newhome/before");
                cardContainer.removeAllViews();
                cardContainer.addView(AppContextUtils.removeViewFromParent(proposalCardView));
            }
        }
        // 更新bgView高度
        updateParams();
    }

    private void updateParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The height is read 300 ms later because the views just added have not been laid out yet,
        // and reading it now would give the old or zero height. For example, a 420 px container
        // makes card_bg 420 px tall.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10146, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int height = cardContainer.getHeight();
                Logger.e(TAG, "新家装前-头部卡片高度 == " + height);
                ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
                params.height = height;
                bgLayout.setLayoutParams(params);
            }
        }, 300);
    }
}
