/*
 * Hosts the comment list: it builds an empty adapter whose item type 0 is drawn by ImCommentWrap,
 * attaches it to a pull-to-refresh list with load more on, and hands the list to
 * ImCommentPresenter, which requests pages and fills it.
 */
package com.cydetec.jinggong.sdk.activity.main.im;

import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.im.presenter.ImCommentPresenter;
import com.cydetec.jinggong.sdk.activity.main.im.viewstyle.ImCommentWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("commentlist/page")
public class IMCommentActivity extends BaseActivity {

    private static final String TAG = "IMCommentActivity";

    private PullRefreshRecycleView recycleView;
    private ImCommentPresenter mPresenter;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15636, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_comment_activity);
        setStatusBarWhite(R.id.holderview);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        // Type 0 matches what ImCommentItemBean.getItemType returns, so every item ImItemHelper
        // builds uses this view.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        adapterType.addViewObtains(0, new ImCommentWrap(this));
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setEnableLoadMore(true);
        recycleView.setAdapter(adapterType);

        // Created after the adapter is attached, so the presenter gets a list that already has it;
        // refreshData then requests the first page.
        mPresenter = new ImCommentPresenter(recycleView);
        mPresenter.refreshData();
    }
}
