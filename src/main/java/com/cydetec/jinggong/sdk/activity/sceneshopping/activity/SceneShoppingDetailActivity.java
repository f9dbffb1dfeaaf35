/*
 * Opens a full-screen image browser for a scene-shopping content item. It reads contentId and
 * imageContentId from the launching intent and finds the image browser, page-index text, error
 * layout and horizontal product strip. It then hands them to SceneShoppingDetailPresenter, which
 * drives them from then on. The intent must be read before initView, because the presenter is
 * constructed there with both ids.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view.SceneShoppingHorizontalScrollProductView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.presenter.SceneShoppingDetailPresenter;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片大图浏览器
 */
@PageId("good/product/pic")
public class SceneShoppingDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageBrowserExt imgBrowser;
    private TextView tvIndex;
    private LinearLayout layoutError;

    // 图片小标签，商品列表
    private SceneShoppingHorizontalScrollProductView productView;
    /**
     * Both ids stay null when the intent has no extras or lacks the keys.
     */
    private String contentId;
    private String imageContentId;

    private SceneShoppingDetailPresenter mSceneShoppingDetailPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch covers onCreate, neither super.onCreate nor the setup below runs
        // here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18892, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_shopping_detail);
        initIntentData(getIntent());
        initView();
    }

    private void initIntentData(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18893, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            this.contentId = bundle.getString("contentId");
            this.imageContentId = bundle.getString("imageContentId");
        }
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imgBrowser = findViewById(R.id.imageBrowser);
        tvIndex = findViewById(R.id.tv_index);
        layoutError = findViewById(R.id.layout_error);

        // 左上角返回标题
        JGTitleBar titleBar = findViewById(R.id.title_bar);
        // Uses the transparent style over the img_detail_top drawable, with status-bar setup
        // applied to this activity.
        titleBar.setupStatusBar(this, true)
                .setBarBackgroundResource(R.drawable.img_detail_top)
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);

        // 图片小标签，商品列表
        productView = findViewById(R.id.product_view);
        // The presenter gets the error layout when it is constructed, and gets the browser, index
        // text and product strip through attachView, which must come after construction.
        mSceneShoppingDetailPresenter = new SceneShoppingDetailPresenter(this, contentId, imageContentId, layoutError);

        mSceneShoppingDetailPresenter.attachView(imgBrowser, tvIndex, productView);
    }



}
