/*
 * Shows the detail page for one construction item of the price dictionary. It reads the
 * construction code from the launching intent, builds a list whose adapter knows five row
 * renderers, and hands the list, the code and the title bar to
 * DictionaryConstructionDetailPresenter, which loads the detail and the evaluation card. onCreate
 * must read the intent before building the views, because the evaluation renderer's link embeds
 * the code. It must build the views before the presenter, which keeps the list and the title bar.
 * A scroll listener fades the transparent title bar into a white one as the list moves down.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap.DictionaryConstructionDetailCraftWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap.DictionaryConstructionDetailEvaluateWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap.DictionaryConstructionDetailHeaderWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap.DictionaryConstructionDetailNoticeWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap.DictionaryConstructionDetailStandardWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("utopia/saasc/price_dictionary/construction_detail")
public class DictionaryConstructionDetailActivity extends BaseActivity {
    /**
     * Route of this page. It is also the base of the evaluation link, which appends
     * ?constructionCode=, and the value sent as the evaluation request's uiCode.
     */
    public static final String SCHEMA = "beikejinggong://decorate/price/dictionary/construction/detail";
    /**
     * Sent with the evaluation request and given to the evaluation renderer.
     */
    public static final String TYPE = "priceDictionary";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scroll distance in pixels over which the title bar fades; onScrolled traces the numbers.
     */
    private static final int MAX_HEIGHT_VALUE = 200;
    /**
     * 滑动的距离
     */
    private long mScrollYDistance = 0;
    private JGTitleBar mTitleBar;
    /**
     * Stays empty when the intent has no extras. A bundle without the key sets it to null instead,
     * and the presenter's isEmpty check treats null as absent too.
     */
    private String mConstructionCode = "";
    private PullRefreshRecycleView recycleView;
    private DictionaryConstructionDetailPresenter presenter;
    /**
     * Kept so that the same renderer instance registered with the adapter can be handed to the
     * presenter.
     */
    private DictionaryConstructionDetailEvaluateWrap evaluateWrap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the redirect hook in changeQuickRedirect accepts the call, it replaces the whole
        // body and the method returns at once. Every method here starts with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18153, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_constrction_detail);
        // Must run before initView, because the evaluation renderer's link is built there from
        // mConstructionCode.
        getIntentData(getIntent());
        initView();
        initListener();
        // Built after initView, since it keeps recycleView and mTitleBar, which are null until
        // then.
        presenter = new DictionaryConstructionDetailPresenter(recycleView, mConstructionCode, this, mTitleBar);
        presenter.setEvaluateView(evaluateWrap);
        // The evaluation request is enqueued before the detail refresh starts, and each answers on
        // its own.
        presenter.loadEvaluateData(SCHEMA);
        presenter.refreshData();
    }

    private void getIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18154, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without extras, mConstructionCode keeps its empty default.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            try {
                //施工Code
                mConstructionCode = bundle.getString("constructionCode");

            } catch (Exception ignore) {
            }

        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle("施工详情");
        // The bar starts transparent. The share icon's click handler is attached by the presenter
        // each time it extracts data.
        mTitleBar.setupStatusBar(this, true)
                .showShareIcon()
                .setBarBackgroundTransparent()
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
        recycleView = findViewById(R.id.recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // PullRefreshRecycleView wraps a RecyclerView, and the layout manager and scroll listener
        // go on the inner mRecyclerView.
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        // The link carries the code read from the intent. The presenter later replaces it with one
        // that adds an encoded title.
        evaluateWrap = new DictionaryConstructionDetailEvaluateWrap(TYPE, SCHEMA + "?constructionCode=" + mConstructionCode, getUICode());
        // Renderers are registered under the view-type keys 99 and 1 to 4. The list itself starts
        // empty and is filled by the presenter.
        adapterType.addViewObtains(99, evaluateWrap);

        //施工头
        adapterType.addViewObtains(1, new DictionaryConstructionDetailHeaderWrap());
        //验收标准
        adapterType.addViewObtains(2, new DictionaryConstructionDetailStandardWrap(this));
        //施工工艺
        adapterType.addViewObtains(3, new DictionaryConstructionDetailCraftWrap(this, mConstructionCode));
        // 施工须知
        adapterType.addViewObtains(4, new DictionaryConstructionDetailNoticeWrap());
        recycleView.setAdapter(adapterType);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels every request the presenter tracked.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    /**
     * 滑动监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 18158, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The accumulated distance is reset only when scrolling stops at the very top. This
            // discards drift from summed dy values and restores the opaque bar in its transparent
            // style.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                boolean isTop = !recyclerView.canScrollVertically(-1);
                if (isTop) {
                    mScrollYDistance = 0;
                    mTitleBar.setAlpha(1f);
                    mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 18159, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The distance is the running sum of dy, so it depends on every scroll event being
            // delivered.
            mScrollYDistance += dy;
            int maxHeight = MAX_HEIGHT_VALUE;
            // At 100 px alpha is 0.5, giving overall alpha 0.5, a transparent background and a
            // hidden title. At 300 px alpha is 1.5, giving overall alpha 0.5 again, a white
            // background and a shown title. At exactly 200 px the else branch applies and the bar
            // fades fully to 0.
            float alpha = (float) mScrollYDistance / (float) maxHeight;
            if (alpha > 1f) {
                mTitleBar.setOverallAlpha(alpha - 1f);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                mTitleBar.setBarBackgroundWhite();
                mTitleBar.showTitle();
            } else {
                mTitleBar.setOverallAlpha(1f - alpha);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                mTitleBar.setBarBackgroundTransparent();
                mTitleBar.hideTitle();
            }
        }
    };
}
