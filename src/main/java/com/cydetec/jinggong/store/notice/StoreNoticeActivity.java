/*
 * Shows a product's notice text on one screen. onCreate reads the product id from the launching
 * intent and wires the back button to finish. It then passes the id to a StoreNoticePresenter,
 * attaches the content TextView and starts the load. The presenter writes the text once a response
 * arrives.
 */
package com.cydetec.jinggong.store.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 商品提示
 */
public class StoreNoticeActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the product id as a string.
     */
    public static final String PRODUCT_ID = "productId";

    private StoreNoticePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_notice_activity);

        // Stays null when there is no intent; the presenter is still created and requests with a
        // null id.
        String productId = null;

        if (getIntent() != null) {
            productId = getIntent().getStringExtra(PRODUCT_ID);
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of 1 from the analytics hook returns before finish, so the screen stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;

                }
                finish();
            }
        });

        mPresenter = new StoreNoticePresenter(this, productId);
        // Attached before refreshData so that refreshContentView, which returns early on a null
        // view, has a target when data arrives.
        mPresenter.attachView((TextView) findViewById(R.id.tv_content));
        mPresenter.refreshData();
    }
}
