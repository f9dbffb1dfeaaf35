/*
 * Shows the refund detail screen for the order number passed in the "orderNo" intent extra. It
 * sets up the title bar and registers three item wraps under the type constants. It then attaches
 * the adapter to the refresh list, creates the presenter and starts the first load.
 * RefundDetailPresenter tags its items with these same constants, so each type must stay paired
 * with its wrap.
 */
package com.cydetec.jinggong.store.refund;

import android.os.Bundle;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.store.R;

import java.util.ArrayList;

public class RefundDetailActivity extends BaseActivity {
    /**
     * Both the order info and the refund info items use TYPE_ORDER_INFO, so both render with
     * InfoItemWrap.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ORDER_INFO = 2;
    public static final int TYPE_CONTACT_CUSTOMER_SERVICE = 3;

    private PullRefreshRecycleView mPullRefreshRecycleView;
    private RefundDetailPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing intent or extra leaves orderNo null, and it is passed to the presenter as is.
        final String orderNo = getIntent() != null ? getIntent().getStringExtra("orderNo") : null;

        setContentView(R.layout.activity_refund_detail);
        JGTitleBar titleBar = (JGTitleBar) findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);

        mPullRefreshRecycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        recyCommonAdapterType.addViewObtains(TYPE_HEADER, new RefundStateHeaderWrap());
        recyCommonAdapterType.addViewObtains(TYPE_ORDER_INFO, new InfoItemWrap());
        recyCommonAdapterType.addViewObtains(TYPE_CONTACT_CUSTOMER_SERVICE, new ContactCustomerServiceWrap());

        mPullRefreshRecycleView.setAdapter(recyCommonAdapterType);

        mPresenter = new RefundDetailPresenter(mPullRefreshRecycleView, orderNo);
        // Called after the adapter is attached, so loaded items have a view to go into.
        mPresenter.refreshData();
    }
}
