/*
 * Binds one list item that shows a horizontally scrolling row of received cases. bindViewHolder
 * reads a FrameReceivedPlanBean and runs its receivedCase entries through parseData, which filters
 * them and sets an item type on each. The entries then go to a nested RecyCommonAdapterType, which
 * sends each one to one of four card binders by that type. The nested adapter is created once per
 * RecyclerView and kept in mAdapter, so upLoadData can refresh the cards later, but only after
 * bindViewHolder has run at least once. The cancel listener passed in is handed down to the
 * proposal-order card and also decides which exposure event the row reports.
 */
package com.cydetec.jinggong.activity.frame.viewstyle.receivedcase;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.analytics.event.ExposureEvent;
import com.ke.libcore.support.expose.binder.ExposeBinder;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.activity.main.newhouse.beforeframe.NewHouseBeforeFrameFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FrameReceivedPlanWrap extends RecyBaseViewObtion<FrameReceivedPlanBean, BaseViewHolder> {

    /**
     * View type keys shared by parseData and the adapter registration in bindViewHolder. Each
     * value must match the binder registered under it, or entries are drawn with the wrong card.
     */
    public static final int TYPE_PROPOSAL_CARD = 0;
    public static final int TYPE_PLAN_AI_CARD = 1;
    public static final int TYPE_PROPOSAL_ORDER_CARD = 2;
    public static final int TYPE_PLAN_AI_ORDER_CARD = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor. Besides being passed to ProposalOrderCardWrap, its runtime
     * class selects the exposure event in bindViewHolder.
     */
    private ProposalOrderCardWrap.OnClickCancelListener mOnClickCancelListener;
    /**
     * Nested adapter from the most recent bind. It stays null until bindViewHolder has set up a
     * RecyclerView, and until then upLoadData does nothing.
     */
    private RecyCommonAdapterType mAdapter;

    public FrameReceivedPlanWrap(ProposalOrderCardWrap.OnClickCancelListener onClickCancelListener) {
        this.mOnClickCancelListener = onClickCancelListener;

    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameReceivedPlanBean data, int position) {
        // When PatchProxy reports the call as supported, the rest of the method is skipped; the
        // same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9696, new Class[]{BaseViewHolder.class, FrameReceivedPlanBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or an empty receivedCase list leaves the row as an earlier bind left it,
        // including its old nested cards.
        if (data != null && !CollectionUtil2.isEmpty(data.receivedCase)) {
            // The exposure event depends on the listener's host type. A listener that is neither
            // of these two hosts binds no exposure event.
            if (this.mOnClickCancelListener instanceof NewHouseBeforeFrameFragment) {
                ExposeBinder.bind(holder.itemView, 0, new ExposureEvent("35064").setPage("home/newhome/frame"));
            } else if (this.mOnClickCancelListener instanceof FrameDetailActivity) {
                ExposeBinder.bind(holder.itemView, 0, new ExposureEvent("34535").setPage("framesearch/home/detail"));
            }

            // An empty title leaves tv_title showing whatever the layout or a recycled bind put
            // there.
            if (!TextUtils.isEmpty(data.title)) {
                holder.setText(R.id.tv_title, data.title);
            }
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            // A recycled holder already carries the configured adapter, so that adapter is reused.
            // Only a fresh RecyclerView gets the horizontal layout manager and the four card
            // binders.
            if (!(recyclerView.getAdapter() instanceof RecyCommonAdapterType)) {
                LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getAppContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                mAdapter = new RecyCommonAdapterType(new ArrayList());
                mAdapter.addViewObtains(TYPE_PROPOSAL_CARD, new ProposalCardWrap());
                mAdapter.addViewObtains(TYPE_PLAN_AI_CARD, new PlanAICardWrap());
                mAdapter.addViewObtains(TYPE_PROPOSAL_ORDER_CARD, new ProposalOrderCardWrap(this.mOnClickCancelListener));
                mAdapter.addViewObtains(TYPE_PLAN_AI_ORDER_CARD, new PlanAIOrderWrap());
                recyclerView.setAdapter(mAdapter);
            } else {
                // The reused adapter becomes mAdapter, so upLoadData always targets the row bound
                // most recently.
                mAdapter = (RecyCommonAdapterType) recyclerView.getAdapter();
                mAdapter.getData().clear();
            }

            mAdapter.setNewData(parseData(data.receivedCase));
        }
    }

    // Keeps only proposals (type 1) and plans (type 2) and assigns each its card view type
    private List<BaseItemDto> parseData(List<FrameDetailBean.ReceivedCaseBean> receivedCase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{receivedCase}, this, changeQuickRedirect, false, 9697, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }
        List<BaseItemDto> data = new ArrayList<>();
        // Null or empty input yields an empty, mutable list.
        if (CollectionUtil2.isEmpty(receivedCase)) return data;

        for (FrameDetailBean.ReceivedCaseBean receivedCaseBean : receivedCase) {
            // Entries whose type is neither 1 nor 2 are dropped, and so are entries whose matching
            // proposal or plan is null. Example: types [1, 3, 2] with non-null payloads produce
            // two items.
            if (!(receivedCaseBean.type == 1 || receivedCaseBean.type == 2)) continue;
            if (receivedCaseBean.type == 1) {
                if (receivedCaseBean.proposal == null) continue;
                // For proposals, displayStatus 3 selects the plain proposal card and every other
                // value, including 0, selects the order card. For plans, displayStatus 2 selects
                // the plain plan card and every other value selects the order card.
                if (receivedCaseBean.proposal.displayStatus == 3) {
                    receivedCaseBean.setItemType(TYPE_PROPOSAL_CARD);
                } else {
                    receivedCaseBean.setItemType(TYPE_PROPOSAL_ORDER_CARD);
                }
            } else if (receivedCaseBean.type == 2) {
                if (receivedCaseBean.plan == null) continue;
                if (receivedCaseBean.plan.displayStatus == 2) {
                    receivedCaseBean.setItemType(TYPE_PLAN_AI_CARD);
                } else {
                    receivedCaseBean.setItemType(TYPE_PLAN_AI_ORDER_CARD);
                }
            }
            data.add(receivedCaseBean);
        }
        return data;
    }

    /**
     * Refreshes the nested cards from a new bean without rebinding the row, so the title and the
     * exposure binding stay as they are. A null bean, or a row that was never bound, changes
     * nothing.
     */
    public void upLoadData(FrameReceivedPlanBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 9698, new Class[]{FrameReceivedPlanBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            if (mAdapter != null) {
                mAdapter.setNewData(parseData(bean.receivedCase));
            }
        }
    }

    @Override
    public int layout() {
        // Outer row layout. It must contain tv_title and a RecyclerView with the id recyclerView,
        // both of which bindViewHolder looks up.
        return R.layout.frame_detail_received_plan;
    }
}
