/*
 * Screen for applying for a refund on one order. startWith packs the order kind and number into
 * the intent under keys that onCreate reads back. onCreate then styles the title bar, builds
 * RefundApplyPresenter with the list view, this activity and both values, and registers
 * RefundApplyPageWrap for TYPE_PAGE. Loading starts in onResume rather than onCreate, and a
 * progress dialog, built on first use, is shown and dismissed through the public methods.
 */
package com.cydetec.jinggong.store.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.store.R;

import java.util.ArrayList;

public class RefundApplyActivity extends BaseActivity {

    /**
     * Adapter view type for the single refund page wrap.
     */
    public static final int TYPE_PAGE = 1;
    private RefundApplyPresenter mPresenter;
    private LoadingProgressDialog mProgressDialog;
    private String mOrderId;
    private String mOrderKind;

    public static  void startWith(Context context ,String orderKind, String orderId){
        Intent intent = new Intent(context,RefundApplyActivity.class);
        // These extra keys must stay identical to the ones read in onCreate.
        intent.putExtra("orderKind", orderKind);
        intent.putExtra("orderNo", orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mOrderKind = getIntent().getStringExtra("orderKind");
            mOrderId = getIntent().getStringExtra("orderNo");
        }
        setContentView(R.layout.activity_refund_apply);

        JGTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar
                .setupStatusBar(this, true)
                .setBarBackgroundWhite()
                .setStyle(JGTitleBar.Style.STYLE_WHITE);

        PullRefreshRecycleView pullRefreshRecycleView = findViewById(R.id.recycleview);
        // The presenter is created before the adapter because the page wrap receives it.
        mPresenter = new RefundApplyPresenter(pullRefreshRecycleView,this, mOrderKind,mOrderId);
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList());
        adapter.addViewObtains(TYPE_PAGE, new RefundApplyPageWrap( mPresenter ,mOrderId));
        pullRefreshRecycleView.setAdapter(adapter);
       
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on every return to the foreground, so the page is reloaded each
        // time.
        mPresenter.refreshData();
    }

    public  void showProcessDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(this);
        }

        // Skips showing when the dialog is already visible or the activity is finishing, so
        // repeated calls open a single dialog.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProcessDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
