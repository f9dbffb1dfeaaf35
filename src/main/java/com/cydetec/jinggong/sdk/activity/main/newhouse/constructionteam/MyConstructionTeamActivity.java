/*
 * Screen that lists the construction team in one vertical, non-refreshing list. onCreate sets the
 * layout and status bar, then initView builds a typed adapter mapping the presenter's two view
 * types to MyServerWrap and MyWorkerWrap, hands the recycle view to a new MyConstructionPresenter
 * and starts one load.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.constructionteam;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;

import java.util.ArrayList;

public class MyConstructionTeamActivity extends BaseActivity {
    private MyConstructionPresenter mPresenter;
    private PullRefreshRecycleView recycleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_construction_team_activity);
        setStatusBarWhite(R.id.holderview);
        initView();
    }

    private void initView(){
        recycleView = findViewById(R.id.recycleview);
        // Pull-to-refresh and load-more are both off, so the refreshData call below is the only
        // load this screen makes.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        // Rows of type 0 render through MyServerWrap and rows of type 1 through MyWorkerWrap; a
        // row with any other type has no registered renderer here.
        adapterType.addViewObtains(MyConstructionPresenter.TYPE_MY_CONSTRUCTION_SERVER, new MyServerWrap(this));
        adapterType.addViewObtains(MyConstructionPresenter.TYPE_MY_CONSTRUCTION_WORKER, new MyWorkerWrap(this));
        recycleView.setAdapter(adapterType);
        mPresenter = new MyConstructionPresenter(this, recycleView);
        mPresenter.refreshData();
    }
}
