/*
 * Shows a horizontal strip of received cases inside one parent list item. bindViewHolder sets an
 * exposure tag based on the listener's concrete type and fills the title. It then builds the
 * nested adapter, with four card view types keyed by the TYPE_ constants, or reuses the adapter
 * already attached to the nested RecyclerView. parseData drops unusable beans and stamps each
 * remaining bean with the item type that picks its card. upLoadData pushes fresh data through the
 * adapter saved by the latest bind, so it does nothing until bindViewHolder has run at least once.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe.NewHouseBeforeFrameFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到方案 展示
 * */
public class FrameReceivedPlanWrap extends RecyBaseViewObtion<FrameReceivedPlanBean, BaseViewHolder> {
    /**
     * Item-type keys: bindViewHolder registers a card wrapper under each key and parseData assigns
     * them to beans, so a value used in one place must exist in the other.
     */
    public static final int TYPE_PROPOSAL_CARD = 0;    //方案卡片
    public static final int TYPE_PLAN_AI_CARD = 1;    //效果图卡片
    public static final int TYPE_PROPOSAL_ORDER_CARD = 2;   //方案委托
    public static final int TYPE_PLAN_AI_ORDER_CARD = 3;   //效果图委托

    /**
     * Besides going to ProposalOrderCardWrap, the listener's runtime type decides which exposure
     * event the section gets.
     */
    private ProposalOrderCardWrap.OnClickCancelListener mOnClickCancelListener;
    /**
     * Handed to PlanAICardWrap as the anchor for its appraise popup.
     */
    private View mContentView;
    /**
     * Holds the adapter of the most recently bound nested list; upLoadData writes to it.
     */
    private RecyCommonAdapterType mAdapter;

    public FrameReceivedPlanWrap(ProposalOrderCardWrap.OnClickCancelListener onClickCancelListener,View contentView) {
        mOnClickCancelListener = onClickCancelListener;
        mContentView = contentView;
    }


    @Override
    public int layout() {
        return R.layout.frame_detail_received_plan;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameReceivedPlanBean item, int position) {
        // Null or empty data returns before anything is set, so a recycled holder keeps whatever
        // it showed before.
        if (item == null || CollectionUtil2.isEmpty(item.receivedCase)){
            return;
        }
        // A listener of any other type leaves the item without an exposure tag.
        if (mOnClickCancelListener instanceof NewHouseBeforeFrameFragment){
            ExposureTags.setExposureTag(helper.itemView, 0, new ModuleViewEvent("35064").uicode("home/newhome/frame"));
        }else if (mOnClickCancelListener instanceof FrameDetailActivity){
            ExposureTags.setExposureTag(helper.itemView, 0, new ModuleViewEvent("34535").uicode("framesearch/home/detail"));
        }

        // An empty title leaves tv_title unchanged rather than cleared.
        if (!TextUtils.isEmpty(item.title)){
            helper.setText(R.id.tv_title,item.title);
        }

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The adapter-type check sets up the layout manager and the four card types only once per
        // RecyclerView; a recycled holder reuses them and only has its data replaced.
        if (!(recyclerView.getAdapter() instanceof RecyCommonAdapterType)) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
            mAdapter.addViewObtains(TYPE_PROPOSAL_CARD, new ProposalCardWrap());
            mAdapter.addViewObtains(TYPE_PLAN_AI_CARD, new PlanAICardWrap(mContentView));
            mAdapter.addViewObtains(TYPE_PROPOSAL_ORDER_CARD, new ProposalOrderCardWrap(mOnClickCancelListener));
            mAdapter.addViewObtains(TYPE_PLAN_AI_ORDER_CARD, new PlanAIOrderWrap());
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter = (RecyCommonAdapterType) recyclerView.getAdapter();
            mAdapter.getData().clear();
        }
        mAdapter.setNewData(parseData(item.receivedCase));
    }

    /* 给每个FrameDetailBean.ReceivedCaseBean设置不同类型，
    根据不同类型，显示不同的item样式
    */
    private List<BaseItemDto> parseData(List<FrameDetailBean.ReceivedCaseBean> listBeans){
        // Beans are changed in place by setItemType. Example: [type 1 with proposal displayStatus
        // 3, type 2 with plan displayStatus 1, type 3] becomes [TYPE_PROPOSAL_CARD bean,
        // TYPE_PLAN_AI_ORDER_CARD bean], and the type-3 bean is dropped.
        List<BaseItemDto> data = new ArrayList<>();
        if (CollectionUtil2.isEmpty(listBeans)){
            return data;
        }
        for (FrameDetailBean.ReceivedCaseBean bean: listBeans) {
            if (bean.type != 1 && bean.type != 2){
                continue;
            }
            if (bean.type == 1){   //type=1 方案
                // A type-1 bean without a proposal, or a type-2 bean without a plan below, is
                // skipped and is never handed to a card.
                if (bean.proposal==null){
                    continue;
                }
                //type=1 给方案点评
                if (bean.proposal.displayStatus == 3) {
                    bean.setItemType(TYPE_PROPOSAL_CARD);  //方案卡片 样式
                } else { //type=1 方案委托
                    bean.setItemType(TYPE_PROPOSAL_ORDER_CARD);
                }
            } else if (bean.type == 2){ //type=2 效果图
                if (bean.plan==null){
                    continue;
                }
                // Only displayStatus 2 gives the finished card. Every other value, including 1,
                // gives the order card.
                if (bean.plan.displayStatus == 2 ) {  //给效果图点评
                    bean.setItemType(TYPE_PLAN_AI_CARD);   //效果图卡片 样式
                } else {      //效果图委托
                    bean.setItemType(TYPE_PLAN_AI_ORDER_CARD);
                }
            }
            data.add(bean);
        }
        return data;
    }

    //用新数据刷新列表
    public void upLoadData(FrameReceivedPlanBean item) {
        // A null adapter means no bind has happened yet, so there is no list to refresh.
        if (item == null || mAdapter == null) {
            return;
        }
        mAdapter.setNewData(parseData(item.receivedCase));
    }
}
