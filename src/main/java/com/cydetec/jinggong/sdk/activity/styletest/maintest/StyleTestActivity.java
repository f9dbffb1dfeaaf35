/*
 * Hosts the swipeable style test. It reads a sessionId from the launching intent and gathers the
 * card list, step view, like and unlike controls, error, content, mask and debug views. It hands
 * all of these to StyleTestPresenter, which it then asks to refresh. Taps on the unlike and like
 * images become left and right card slips in the presenter, and the retest button clears the
 * session and reloads. The mask view swallows every touch it receives, and onDestroy cancels the
 * presenter's work.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.HorizontalStepView;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PageId("style/testing")
public class StyleTestActivity extends BaseActivity implements View.OnClickListener {


    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recycleView;
    private ImageView unLikeBtn;
    private ImageView likeBtn;
    private StyleTestPresenter presenter;
    /**
     * Null when the intent carries no such extra; set to an empty string by the retest button.
     */
    private String sessionId;
    private HorizontalStepView stepView;
    private View contentView;
    private View errorView;
    private View unLikeLayout;
    private View likeLayout;
    private View tvRetestView;
    private View maskView;
    private TextView tvDebugInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19313, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_test);
        // Order matters: sessionId must be read before the presenter is built with it, and
        // initListeners would hit null views if run before initView.
        initIntent();
        initView();
        initListeners();
        presenter = new StyleTestPresenter(this,recycleView,sessionId);
        presenter.attachView(stepView,unLikeLayout,likeLayout,unLikeBtn,likeBtn,errorView,contentView,maskView,tvDebugInfo);
        presenter.refreshData();
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unLikeBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        tvRetestView.setOnClickListener(this);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JGTitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setupStatusBar(this, true).
                setBarBackgroundWhite().
                setStyle(JGTitleBar.Style.STYLE_WHITE);
        stepView = findViewById(R.id.step_view);
        unLikeLayout = findViewById(R.id.ll_unlike);
        likeLayout = findViewById(R.id.ll_like);
        unLikeBtn = findViewById(R.id.img_unlike);
        likeBtn = findViewById(R.id.img_like);
        recycleView = findViewById(R.id.recycler);
        errorView = findViewById(R.id.error_view);
        contentView = findViewById(R.id.content_view);
        tvRetestView = findViewById(R.id.btn_retest);
        maskView = findViewById(R.id.mask_view);
        // Returning true consumes each touch on the mask, so dispatch stops at this view.
        maskView.setOnTouchListener(new View.OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 遮面层消耗所有事件
                return true;
            }
        });
        tvDebugInfo = findViewById(R.id.tv_debug_info);
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both checks cover a missing intent or extras bundle; in either case sessionId stays
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            sessionId = getIntent().getExtras().getString("sessionId");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19317, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // Unlike maps to a left slip and like to a right slip; the three ids match the three views
        // registered in initListeners.
        if (v.getId() == R.id.img_unlike) {
            presenter.cardLeftSlip();
        } else if (v.getId() == R.id.img_like) {
            presenter.cardRightSlip();
        } else if (v.getId() == R.id.btn_retest) {
            //需要清空sessionID
            sessionId = "";
            // The presenter is given the empty id before refreshData, so the reload is issued
            // after it already holds that id.
            presenter.refreshSessionId(sessionId);
            presenter.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // presenter stays null if a patch handled onCreate, hence the check.
        if(presenter!=null){
            presenter.cancel();
        }
    }
}
