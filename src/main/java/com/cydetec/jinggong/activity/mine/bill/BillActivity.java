/*
 * Hosts the bill screen: a pull-to-refresh list whose adapter pairs view types 0 to 8 with wraps
 * for the header and the to-pay, paid and record sections, plus a bottom bar used for merged
 * payment. initView builds the adapter, then hands the list to BillPresenter for loading and gives
 * the to-pay wraps and the bottom bar to MergePayPresenter, which switches merge mode. onResume
 * and onNewIntent both take the header out of merge mode first and then reload. The header's tip
 * icon goes through the bill presenter to show a balance tip popup.
 */
package com.cydetec.jinggong.activity.mine.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.bill.view.BottomBarView;
import com.cydetec.jinggong.activity.mine.bill.wrap.HeaderWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.PayedFootWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.PayedHeaderWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.PayedItemWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.RecordHeaderWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.RecordItemWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.ToPayFootWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.ToPayHeaderWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.ToPayItemWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资金
 */
@PageId("personal/bill")
public class BillActivity extends BaseActivity {
    private BillPresenter mBillPresenter;
    private MergePayPresenter mMergePayPresenter;
    private BottomBarView mBottomBarView;

    /**
     * Explicit intent with no extras; the screen needs no arguments because the bill query uses
     * the current project's order id.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BillActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_activity);
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same reset-then-refresh order as onResume, so a reused instance reloads with merge mode
        // off.
        mMergePayPresenter.reset();
        mBillPresenter.refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first data load happens here and not in
        // initView.
        mMergePayPresenter.reset();
        mBillPresenter.refreshData();
    }

    private void initView() {
        mBottomBarView = findViewById(R.id.bottom_bar);
        // Hidden until MergePayPresenter turns merge mode on.
        mBottomBarView.setVisibility(View.GONE);
        PullRefreshRecycleView pullRefreshRecycleView = findViewById(R.id.recycleview);
        pullRefreshRecycleView.setEnableRefresh(true);
        List<BaseItemDto> dataArr = new ArrayList<>();
        // The adapter starts with an empty list and shows nothing until data is extracted.
        RecyCommonAdapterType<BaseItemDto> recyCommonAdapterType = new RecyCommonAdapterType<BaseItemDto>(dataArr);
        HeaderWrap headerWrap = new HeaderWrap();
        // Each number is the view type paired with the wrap that draws it; the calls only set up
        // this pairing, so their order does not matter.
        recyCommonAdapterType.addViewObtains(0, headerWrap);
        ToPayHeaderWrap toPayHeaderWrap = new ToPayHeaderWrap();
        recyCommonAdapterType.addViewObtains(1, toPayHeaderWrap);
        ToPayItemWrap toPayItemWrap = new ToPayItemWrap();
        recyCommonAdapterType.addViewObtains(2, toPayItemWrap);
        recyCommonAdapterType.addViewObtains(3, new ToPayFootWrap());
        recyCommonAdapterType.addViewObtains(4, new PayedHeaderWrap());
        recyCommonAdapterType.addViewObtains(5, new PayedItemWrap());
        recyCommonAdapterType.addViewObtains(6, new PayedFootWrap());
        recyCommonAdapterType.addViewObtains(7, new RecordHeaderWrap());
        recyCommonAdapterType.addViewObtains(8, new RecordItemWrap());
        pullRefreshRecycleView.setAdapter(recyCommonAdapterType);
        // MergePayPresenter reads its data through the bill presenter, so the bill presenter has
        // to be built first.
        mBillPresenter = new BillPresenter(pullRefreshRecycleView);
        mMergePayPresenter = new MergePayPresenter(mBillPresenter, toPayHeaderWrap, toPayItemWrap, mBottomBarView);
        // The tip text comes from the header wrap, and the popup is owned by the presenter so that
        // repeated taps reuse it.
        headerWrap.setAccountBalanceTipsCallback(new HeaderWrap.AccountBalanceTipsCallback() {
            @Override
            public void onTipsIconCall(String text) {
                mBillPresenter.initAccountBalanceTipsPop(BillActivity.this, text);
            }
        });
    }
}
