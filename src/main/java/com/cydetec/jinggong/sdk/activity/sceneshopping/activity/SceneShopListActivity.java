/*
 * Shows a vertically scrolling list of scene-shopping entries filled by SceneShopListPresenter,
 * with pull-to-refresh off and load-more on. onCreate reads an optional contentIds extra, then
 * builds the title bar, list and adapter and creates the presenter before starting the first load.
 * The ids go to both the row binder and the presenter. When the presenter reports a completed page
 * load, a one-time double-tap guide dialog may appear. While the screen exists, it listens for
 * double-tap likes through a shared manager and plays a Lottie overlay for them; onDestroy
 * releases the listener and any open dialog.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.guide.Double2ZanGuideDialog;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.OnDoubleZanClickListener;
import com.cydetec.jinggong.sdk.activity.sceneshopping.presenter.SceneShopListPresenter;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * Analytics page id for this screen.
 */
@PageId("good/product/list")
public class SceneShopListActivity extends BaseActivity {
    public static final String TAG = "SceneShopListActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays empty unless the launching intent carries a non-empty contentIds extra.
     */
    private String contentIds = "";
    private SceneShopListPresenter mSceneShopListPresenter;
    private JGTitleBar titleBar;


    @Override
    public void onCreate(Bundle paramBundle) {
        // A Robust patch covering onCreate replaces the whole body, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect, false, 18849, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(paramBundle);
        setContentView(R.layout.scene_shop_activity);
        // Intent data must be read before initView, because initView hands contentIds to the row
        // binder and the presenter. The presenter exists only after initView, so the callback and
        // the refresh below must come after it.
        getIntentData();
        initView();
        mSceneShopListPresenter.setPageLoadCompleteCallback(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18855, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 第一次进SceneShopListActivity页面时出现双击点赞引导
            initGuideDialog();
        });
        mSceneShopListPresenter.refreshData(false);
        // The manager is a shared singleton that holds this listener, so onDestroy must unregister
        // it or the activity stays referenced.
        DoubleZanClickManager.getInstance().register(mDoubleZanClickListener);
    }

    /**
     * Kept while the guide is showing so the confirm button and onDestroy can dismiss it; reset to
     * null after dismissal.
     */
    private Double2ZanGuideDialog mGuideDialog;

    private void initGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first-entry flag is cleared only when the user taps confirm, so in this code a guide
        // closed any other way shows again on a later visit.
        if (AppConfigStore.isFirstInSceneShopList()) {
            mGuideDialog = new Double2ZanGuideDialog(this);
            mGuideDialog.setContent("双击图片可以点赞哦～");
            mGuideDialog.setOnClickListener(new Double2ZanGuideDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18856, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    AppConfigStore.setFirstInSceneShopList(false);
                    if (mGuideDialog != null) {
                        mGuideDialog.dismiss();
                        mGuideDialog = null;
                    }

                }
            });
            mGuideDialog.show();
        }
    }


    private void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an intent or extras, contentIds keeps its empty default; an empty extra is
        // ignored the same way.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String contendIds = getIntent().getExtras().getString("contentIds");

        if (!TextUtils.isEmpty(contendIds)) {
            this.contentIds = contendIds;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Requests the folder list again each time the screen resumes, passing no callback.
        FolderListManager.getInstance().requestFolderList(null);
    }

    private MonitorPullRefreshRecycleView recycleView;
    private LottieAnimationView mLottieDoubleZan;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = findViewById(R.id.titlebar_shopping);

        // The title bar is looked up first because the row binder created below receives it.
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);

        mLottieDoubleZan = findViewById(R.id.lottie_double_zan);
        recycleView = findViewById(R.id.recycleview);
        // Paging comes only from load-more at the bottom; pull-down refresh is disabled.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(true);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0,
                DensityUtil.dip2px(this, 20)));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyCommonAdapterType commonAdapterType = new RecyCommonAdapterType(new ArrayList());
        // Rows are bound by SceneShopListWrap, registered under type key 1.
        commonAdapterType.addViewObtains(1,
                new SceneShopListWrap(this, contentIds, titleBar));
        recycleView.setAdapter(commonAdapterType);
        ((SimpleItemAnimator) recycleView.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Created last, after the adapter is attached, and given the same list view and ids.
        mSceneShopListPresenter = new SceneShopListPresenter(this, recycleView, contentIds);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (mGuideDialog != null) {
            if (mGuideDialog.isShowing()) {
                mGuideDialog.dismiss();
            }
            mGuideDialog = null;
        }
        DoubleZanClickManager.getInstance().unregister(mDoubleZanClickListener);
    }

    /**
     * 双击点赞动画相关逻辑
     */
    public OnDoubleZanClickListener mDoubleZanClickListener = new OnDoubleZanClickListener() {
        @Override
        public void onDouble2Zan(String contentId) {
        }

        @Override
        public void onLottieZanShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18857, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (mLottieDoubleZan != null) {
                mLottieDoubleZan.setAnimation("double2zan.json");
                mLottieDoubleZan.setImageAssetsFolder("images/");
                mLottieDoubleZan.setVisibility(View.VISIBLE);
                mLottieDoubleZan.playAnimation();
                // Old listeners are removed before a new one is added, so repeated likes do not
                // pile up listeners on the shared view.
                mLottieDoubleZan.removeAllAnimatorListeners();
                mLottieDoubleZan.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18858, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Hides the overlay once the animation finishes; the end callback is the
                        // only one that does anything.
                        mLottieDoubleZan.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }

    };


}
