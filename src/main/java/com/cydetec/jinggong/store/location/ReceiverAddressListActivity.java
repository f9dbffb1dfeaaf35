/*
 * Shows the user's receiver addresses in a pull-to-refresh list with an add button that opens
 * AddressEditActivity. startForRequestAddress opens this screen for a result and sets a
 * requestAddress flag, which is handed to the row wrapper. The presenter reloads the list on every
 * onResume, so edits made in the pushed screen show up on return.
 */
package com.cydetec.jinggong.store.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ReceiverAddressListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecciverAddressListPresenter mRecciverAddressPresenter;
    private PullRefreshRecycleView mPullRefreshRecycleView;

    /**
     * Callers get the outcome in onActivityResult under request code 10.
     */
    public static void startForRequestAddress(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 20439, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, ReceiverAddressListActivity.class);
        intent.putExtra("requestAddress", true);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20440, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // False when there is no intent or no extra, as with a plain startActivity launch.
        boolean requestAddress = getIntent() != null && getIntent().getBooleanExtra("requestAddress", false);

        setContentView(R.layout.activity_address_list);
        setStatusBarWhite(R.id.holderview);
        View addBtn = findViewById(R.id.btn_add);
        addBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20442, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click ends here without opening the
                // edit screen.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                startActivity(new Intent(ReceiverAddressListActivity.this, AddressEditActivity.class));
            }
        });
        mPullRefreshRecycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList<BaseItemDto>());
        // View type 1 matches the item type the presenter gives each address row, and
        // requestAddress is passed to each row wrapper.
        adapterType.addViewObtains(1, new ReceiverAddressWrap(this, requestAddress));
        mPullRefreshRecycleView.setAdapter(adapterType);

        // The presenter receives the list and the add button so it can fill rows and toggle the
        // button.
        mRecciverAddressPresenter = new RecciverAddressListPresenter(mPullRefreshRecycleView, addBtn);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, including the first, so the initial load happens here rather than
        // in onCreate.
        mRecciverAddressPresenter.refreshData();
    }
}
