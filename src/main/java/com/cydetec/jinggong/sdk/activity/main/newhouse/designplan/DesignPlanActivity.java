/*
 * Sets up the design plan screen: it reads a project order id from the intent extras, sets up the
 * title bar and a vertical list, and registers four item wraps on the list adapter under view
 * types 1 to 4. It then passes the list, the id, the title bar, this activity and the bottom
 * button to DesignPlanPresenter and asks it to load data. The steps in onCreate must run in order:
 * the id must be read before the presenter is built, and the presenter must exist before
 * refreshData is called.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.designplan;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;

import java.util.ArrayList;

/**
 * 设计方案
 */
public class DesignPlanActivity extends BaseActivity {

    public static final String TAG = "DesignPlanActivity";
    private String projectOrderId;
    private PullRefreshRecycleView recycleView;
    /**
     * 页面控制类
     */
    private DesignPlanPresenter mDesignPlanPresenter;
    private JGTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.design_plan_activity);
        // Must run before initView, because initView passes projectOrderId to the presenter
        // constructor; swapping the two would hand the presenter a null id.
        getIntentData();
        initView();
        // mDesignPlanPresenter is only assigned at the end of initView, so calling this any
        // earlier would throw a NullPointerException.
        mDesignPlanPresenter.refreshData(false);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Only a non-empty value is stored; a missing bundle, a missing key or an empty string
        // leaves projectOrderId null.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("projectOrderId"))) {
            projectOrderId = bundle.getString("projectOrderId");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        titleBar = findViewById(R.id.titlebar_shopping);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);

        recycleView = findViewById(R.id.recycleview);
        // Pull-to-refresh and load-more are both turned off, so the list changes only when the
        // presenter updates it.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(false);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; rows added later are drawn by whichever wrap is
        // registered for their type key (1 to 4).
        RecyCommonAdapterType recyAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        recyAdapter.addViewObtains(1, new DesignPlanRefreshTimeWrap());
        recyAdapter.addViewObtains(2, new DesignPlanVRWrap());
        recyAdapter.addViewObtains(3, new DesignPlanEffectPicWrap());
        recyAdapter.addViewObtains(4, new DesignPlanConstructionWrap());
        recycleView.setAdapter(recyAdapter);

        TextView tvBottomButton = (TextView) findViewById(R.id.tv_bottom_button);
        // The presenter is built last, after the adapter is attached, so it receives a list that
        // is ready to fill.
        mDesignPlanPresenter = new DesignPlanPresenter(recycleView, projectOrderId, titleBar, this, tvBottomButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
