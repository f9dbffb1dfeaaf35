/*
 * Shows the style test result page. A sessionId is read from the launching intent, and a
 * pull-to-refresh list is built whose adapter maps view-type keys to item wraps. The views are
 * then handed to a StyleTestResultPresenter, which fetches the evaluate card and the result data.
 * initIntent must run before initView, because the element wrap and the evaluate wrap's schema
 * both take sessionId. initView must run before the presenter is created, because the presenter
 * receives the title bar, list and bottom views. A scroll listener fades the title bar between a
 * transparent and a white style according to the accumulated scroll distance, and onDestroy
 * cancels the presenter's requests.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.CommonEvaluateWrap;
import com.cydetec.jinggong.sdk.activity.styletest.result.wrap.StyleTestResultCaseWrap;
import com.cydetec.jinggong.sdk.activity.styletest.result.wrap.StyleTestResultElementWrap;
import com.cydetec.jinggong.sdk.activity.styletest.result.wrap.StyleTestResultHeaderWrap;
import com.cydetec.jinggong.sdk.activity.styletest.result.wrap.StyleTestResultLikeImagesWrap;
import com.cydetec.jinggong.sdk.activity.styletest.result.wrap.StyleTestResultRecommendWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

/**
 * 说明：风格测试结果页
 */
@PageId("style/result")
public class StyleTestResultActivity extends BaseActivity {
    /**
     * Type key given to the evaluate wrap and reused by the presenter when it requests evaluate
     * data.
     */
    public static final String TYPE = "styleTest";
    /**
     * Combined with "?sessionId=" plus the session id, this forms the page schema that both the
     * evaluate wrap and the evaluate data request receive.
     */
    private static final String SCHEMA = "beikejinggong://decorate/style/test/result";
    private PullRefreshRecycleView recycleView;
    private StyleTestResultPresenter presenter;
    private CommonEvaluateWrap evaluateWrap;
    private JGTitleBar titleBar;
    private View titleCover;
    private View bottomView;
    private TextView bottomText;
    private String sessionId;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to white.
     */
    private static final int MAX_HEIGHT_VALUE = 200;
    /**
     * Running sum of every dy reported by onScrolled; it is reset to 0 when the list rests at its
     * top so that accumulated drift cannot keep the bar white.
     */
    private long mScrollYDistance = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_test_result);
        // sessionId must be set here before initView builds the wraps and the schema string.
        initIntent();
        initView();
        presenter = new StyleTestResultPresenter(recycleView, this, titleBar, bottomView, bottomText, sessionId);
        presenter.setEvaluateView(evaluateWrap);
        // Fetches the evaluate card separately from the result data; the presenter adds the card
        // to the list only once this data has arrived.
        presenter.loadEvaluateData(SCHEMA + "?sessionId=" + sessionId);
        presenter.refreshData();
    }

    private void initView() {
        titleCover = findViewById(R.id.title_bar_cover);
        titleBar = (JGTitleBar) findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true)
                .setTitleBarTransparent()
                .setStatusBarTransparent()
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);

        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycler);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.mRecyclerView.setLayoutManager(linearLayoutManager);
        // Each wrap is registered under a view-type key: 0 to 4 for the result sections and 99 for
        // the evaluate card.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList());
        adapter.addViewObtains(0, new StyleTestResultHeaderWrap(this));
        adapter.addViewObtains(1, new StyleTestResultElementWrap(this, sessionId));
        adapter.addViewObtains(2, new StyleTestResultCaseWrap(this));
        adapter.addViewObtains(3, new StyleTestResultRecommendWrap(this));
        // Kept in a field so the presenter can attach its submit listener, which removes the card
        // after a successful submission.
        evaluateWrap = new CommonEvaluateWrap(TYPE, SCHEMA + "?sessionId=" + sessionId, getUICode());
        adapter.addViewObtains(99, evaluateWrap);
        adapter.addViewObtains(4, new StyleTestResultLikeImagesWrap(this));
        recycleView.setAdapter(adapter);
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        bottomView = findViewById(R.id.bottom_view);
        bottomText = (TextView) findViewById(R.id.btn_bottom_text);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Idle with no room to scroll up means the list is at its top, so the distance and the
            // transparent title state are restored exactly, whatever the running sum had become.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)){
                mScrollYDistance = 0;
                titleBar.setAlpha(1f);
                titleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                titleCover.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 页面滑动的变化
            mScrollYDistance += dy;
            // 滚动百分比
            float percentage = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            // Past one full MAX_HEIGHT_VALUE the bar turns white and its alpha grows again from
            // zero: at a distance of 250, percentage is 1.25 and alpha is 0.25; at 300 it is 0.5.
            if (percentage > 1) {
                titleBar.setOverallAlpha(percentage - 1f);
                titleBar.setBarBackgroundWhite();
                titleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                titleBar.showTitle();
                if (titleCover.getVisibility() == View.VISIBLE) {
                    titleCover.setVisibility(View.GONE);
                }
            } else {
                // Below the threshold the transparent bar fades as the page scrolls: a distance of
                // 50 gives 0.75, and a distance of 200 gives exactly 1, which lands here with
                // alpha 0.
                float alpha = 1 - percentage;
                // Alpha is clamped to at least 0.2, so at a distance of 180 (alpha 0.1) the bar
                // still shows at 0.2.
                titleBar.setOverallAlpha(alpha < 0.2f ? 0.2f : alpha);
                titleBar.setBarBackgroundTransparent();
                titleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                titleBar.hideTitle();
                if (titleCover.getVisibility() == View.GONE) {
                    titleCover.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the fragment state saved under this support-library key, so a recreated activity
        // does not restore old fragments.
        outState.remove("android:support:fragments");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    private void initIntent() {
        // Without extras, sessionId stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            sessionId = getIntent().getExtras().getString("sessionId");
        }
    }
}
