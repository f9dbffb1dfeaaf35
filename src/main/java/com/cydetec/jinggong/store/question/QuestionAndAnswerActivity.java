/*
 * Shows a product's question-and-answer list in a pull-to-refresh recycler view. onCreate inflates
 * the layout and sets up the list with an adapter whose only registered view type maps
 * TYPE_QUESTION_ANSWER_ITEM to QuestionAnswerItemWrap. It then reads the product id from the
 * intent and hands the list view and id to QuestionAndAnswerPresenter, which loads the data.
 * initRecycle runs before the presenter is built, so the adapter is already attached when
 * refreshData starts.
 */
package com.cydetec.jinggong.store.question;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.question.wrap.QuestionAnswerItemWrap;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

public class QuestionAndAnswerActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the product id as a string.
     */
    public static final String PRODUCT_ID = "productId";

    private QuestionAndAnswerPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_answer_activity);

        PullRefreshRecycleView mPullRefreshRecycleView = findViewById(R.id.recycleview);

        initRecycle(mPullRefreshRecycleView);
        // Stays null when there is no intent or the extra is missing, and is passed to the
        // presenter as it is.
        String productId = null;

        if (null != getIntent()) {
            productId = getIntent().getStringExtra(PRODUCT_ID);
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return value of 1 from the analytics bridge ends the handler without closing
                // the screen.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                finish();
            }
        });

        mPresenter = new QuestionAndAnswerPresenter(mPullRefreshRecycleView, productId);
        mPresenter.refreshData();
    }

    private void initRecycle(PullRefreshRecycleView pullRefreshRecycleView) {
        if (pullRefreshRecycleView == null) {
            return;
        }
        pullRefreshRecycleView.setEnableLoadMore(true);
        pullRefreshRecycleView.mRecyclerView.setItemAnimator(null);
        pullRefreshRecycleView.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        // This key must equal the item type the presenter sets on each bean in extractData, or the
        // rows would have no matching view.
        recyCommonAdapterType.addViewObtains(QuestionAndAnswerPresenter.TYPE_QUESTION_ANSWER_ITEM, new QuestionAnswerItemWrap());
        pullRefreshRecycleView.setAdapter(recyCommonAdapterType);
    }
}
