/*
 * Shows the order confirmation screen. start packs the cart id, SKU id, quantity and address id
 * into the Intent, and onCreate reads them back, builds a multi-type list adapter and hands
 * everything to ConfirmOrderPresenter. The presenter calls back into updateBottomView and
 * hideBottomBar to show the count, total and submit state. Each onResume resets the bottom bar and
 * asks the presenter to refresh. An address picked on another screen returns through
 * onActivityResult and reaches the presenter before that refresh.
 */
package com.cydetec.jinggong.store.confirmorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.confirmorder.coupon.CouponSelectDialog;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单确认实现类
 */

public class ConfirmOrderActivity extends BaseActivity {

    private PullRefreshRecycleView mPullRefreshRecycleView;
    private View mBottomBar;
    private TextView mCountTv;
    private OrderPriceTextView mTotalPriceTv;
    private TextView mSubmitBtn;
    /**
     * Created as the last step of onCreate, and the submit listener, onResume and onActivityResult
     * all rely on it being set by then.
     */
    public ConfirmOrderPresenter mPresenter;

    /**
     * Request code checked in onActivityResult. Only a result with this code, RESULT_OK and a
     * non-empty address_id extra changes the address.
     */
    public static final int REQUEST_ADDRESS_ID = 10;


    /**
     * View type keys registered on the adapter in onCreate, each mapped to one item wrap: address,
     * product, price and coupon.
     */
    public static final int TYPE_ADDRESS_ITEM = 1;
    public static final int TYPE_PRODUCE_ITEM = 2;
    public static final int TYPE_PRICE_ITEM = 3;
    public static final int TYPE_COUPON_ITEM = 4;
    public static final String KEY_CARDID = "cartId";
    public static final String KEY_SKUID = "skuId";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_ADDRESSID = "addressId";

    public static void start(Context context, String cartId, String skuId, int number, String addressId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(KEY_CARDID, cartId);
        intent.putExtra(KEY_SKUID, skuId);
        // read back as a string extra in onCreate and getParams
        intent.putExtra(KEY_NUMBER, String.valueOf(number));
        intent.putExtra(KEY_ADDRESSID, addressId);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cartId = null;
        String skuId = null;
        String addressId = null;
        int number = 0;
        // When there is no Intent, each id stays null and the number stays 0, and these defaults
        // go to the presenter unchanged.
        if (getIntent() != null) {
            cartId = getIntent().getStringExtra(KEY_CARDID);
            skuId = getIntent().getStringExtra(KEY_SKUID);
            number = SafeParseUtil.parseInt(getIntent().getStringExtra(KEY_NUMBER));
            addressId = getIntent().getStringExtra(KEY_ADDRESSID);
        }

        setContentView(R.layout.activity_confirm_order);
        mBottomBar = findViewById(R.id.bottom_bar);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mTotalPriceTv = (OrderPriceTextView) findViewById(R.id.total_price);
        ((JGTitleBar) findViewById(R.id.title_bar)).setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        mSubmitBtn = (TextView) findViewById(R.id.submit);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A return value of 1 from the analytics hook ends the click without submitting.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                mPresenter.submitOrder();
            }
        });
        // Shows the bar with 共0件, an empty price and a disabled submit button until the presenter
        // has data. It must come after the bottom bar, count, price and submit views are looked
        // up.
        updateBottomView(0, "", false);
        mPullRefreshRecycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        RecyCommonAdapterType wrapperMultiTypeAdapter =
                new RecyCommonAdapterType<>(new ArrayList<>());
        wrapperMultiTypeAdapter.addViewObtains(TYPE_ADDRESS_ITEM, new ConfirmOrderAddressWrap(this));
        wrapperMultiTypeAdapter.addViewObtains(TYPE_PRODUCE_ITEM, new ConfirmOrderProductWrap());
        wrapperMultiTypeAdapter.addViewObtains(TYPE_PRICE_ITEM, new PriceItemWrap());
        wrapperMultiTypeAdapter.addViewObtains(TYPE_COUPON_ITEM, new CouponItemWrap(this));
        mPullRefreshRecycleView.setAdapter(wrapperMultiTypeAdapter);
        mPresenter = new ConfirmOrderPresenter(this, mPullRefreshRecycleView, cartId, skuId, number, addressId);
    }

    private void setSubmitBtnEnable(boolean state) {
        if (state) {
            mSubmitBtn.setEnabled(true);
            mSubmitBtn.setBackgroundResource(R.drawable.shape_add_address_btn);
        } else {
            mSubmitBtn.setEnabled(false);
            mSubmitBtn.setBackgroundResource(R.drawable.shape_add_address_btn_disenable);
        }
    }

    /**
     * Always makes the bar visible again, even after hideBottomBar. For example, count 3 and price
     * "12.5" show 共3件 and 12.5, and the button is enabled only when isSubmitBtnEnable is true.
     */
    public void updateBottomView(int count, String price, boolean isSubmitBtnEnable) {
        mBottomBar.setVisibility(View.VISIBLE);
        mCountTv.setText("共" + count + "件");
        mTotalPriceTv.setPrice(SafeParseUtil.parseDouble(price));
        setSubmitBtnEnable(isSubmitBtnEnable);
    }

    public void hideBottomBar() {
        mBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this result before onResume, so the new address id is already set when
        // onResume calls refreshData.
        if (REQUEST_ADDRESS_ID == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            String addressId = data.getStringExtra("address_id");
            if (!TextUtils.isEmpty(addressId)) {
                mPresenter.setAddressId(addressId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so stale totals and an enabled submit button do not show while
        // the presenter reloads.
        updateBottomView(0, "", false);
        mPresenter.refreshData();
    }

    public void showCouponListDialog() {
        CouponSelectDialog mCouponSelectDialog = new CouponSelectDialog(this);
        mCouponSelectDialog.show();
    }

    /**
     * Rebuilds the launch parameters straight from the Intent as strings, with number kept as the
     * string start stored. Absent extras are put as null values, and a missing Intent gives an
     * empty map.
     */
    public Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        if (getIntent() != null) {
            params.put(KEY_CARDID, getIntent().getStringExtra(KEY_CARDID));
            params.put(KEY_SKUID, getIntent().getStringExtra(KEY_SKUID));
            params.put(KEY_NUMBER, getIntent().getStringExtra(KEY_NUMBER));
            params.put(KEY_ADDRESSID, getIntent().getStringExtra(KEY_ADDRESSID));
        }
        return params;
    }

}
