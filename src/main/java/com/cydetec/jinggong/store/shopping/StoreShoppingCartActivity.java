/*
 * Runs the shopping cart screen: it builds the list adapter with three row kinds, the bottom bar
 * and the title views, then hands them to a loading presenter (StoreShoppingCartPresenter) and an
 * action presenter (StoreShoppingFunctionPresenter). Clicks on rows and on the bottom or title
 * views are routed by view id to the action presenter. Loaded data comes back from the loading
 * presenter through refreshView, upBottomView and setupTitleSentTo. The cart is reloaded in
 * onResume unless manage mode is on, and again after the delivery-area dialog closes.
 */
package com.cydetec.jinggong.store.shopping;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.location.sendtodialog.SendToDialog;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingCartBean;
import com.cydetec.jinggong.store.shopping.view.ShoppingCartBottomView;
import com.cydetec.jinggong.store.shopping.view.StoreShoppingCartRecycleView;
import com.cydetec.jinggong.store.shopping.wrap.ShoppingCartBusinessWrap;
import com.cydetec.jinggong.store.shopping.wrap.ShoppingCartFailBusinessWrap;
import com.cydetec.jinggong.store.shopping.wrap.ShoppingTitleWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

@PageId("material/cart")
public class StoreShoppingCartActivity extends BaseActivity implements View.OnClickListener, StoreShoppingItemHelper.OnItemClickListener {

    private ShoppingCartBottomView mShoppingCartBottomView;
    private StoreShoppingCartPresenter mPresenter;
    private StoreShoppingFunctionPresenter mFunctionPresenter;
    private StoreShoppingCartRecycleView mPullRefreshRecyclerView;
    private RecyCommonAdapterType mAdapterType;
    private TextView mTvRight;
    private TextView mSendtoTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_shopping_cart_activity);
        initView();
        initStatusBar();
        initTopPadding();

        // Both presenters are built after initView because they take the views and the adapter
        // that initView assigns; built earlier they would receive nulls.
        mPresenter = new StoreShoppingCartPresenter(mPullRefreshRecyclerView, mAdapterType, mShoppingCartBottomView, this);
        mFunctionPresenter = new StoreShoppingFunctionPresenter(this, mShoppingCartBottomView);
    }

    private void initTopPadding() {
        // The status bar is made transparent in initStatusBar, so without this top padding the
        // layout would draw underneath it.
        findViewById(R.id.container).setPadding(0, DeviceUtil.getStatusBarHeight(this), 0, 0);
    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.apply();
    }

    private void initView() {
        mShoppingCartBottomView = (ShoppingCartBottomView) findViewById(R.id.bottom_view);
        mShoppingCartBottomView.setOnChildClickListener(this);

        mPullRefreshRecyclerView = (StoreShoppingCartRecycleView) findViewById(R.id.recycleview);
        mPullRefreshRecyclerView.setEnableRefresh(true);
        // The adapter starts with no rows; the loading presenter fills it after each load.
        mAdapterType = new RecyCommonAdapterType(new ArrayList<>());
        // view types: 0 group title, 1 goods, 2 invalid goods
        mAdapterType.addViewObtains(0, new ShoppingTitleWrap(this));
        ShoppingCartBusinessWrap businessWrap = new ShoppingCartBusinessWrap(this);
        businessWrap.setOnItemClickListener(this);
        mAdapterType.addViewObtains(1, businessWrap);
        ShoppingCartFailBusinessWrap failWrap = new ShoppingCartFailBusinessWrap();
        failWrap.setOnItemClickListener(this);
        mAdapterType.addViewObtains(2, failWrap);

        mPullRefreshRecyclerView.setAdapter(mAdapterType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(linearLayoutManager);
        // On each touch this hides any visible move/delete group (rl_move_group) in the on-screen
        // rows when the touch lands outside it. For example, a touch at x=500 against a group
        // spanning left=300 to right=450 fails the x test, so that group goes GONE.
        mPullRefreshRecyclerView.setPullListener(new StoreShoppingCartRecycleView.PullListener() {
            @Override
            public void pullListener(MotionEvent event) {
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    // With no visible rows both positions come back negative (-1), so the loop
                    // runs once with i=-1 and this check stops the lookup.
                    if (firstVisibleItemPosition >= 0) {
                        View rlContainerView = mAdapterType.getViewByPosition(i, R.id.rl_move_group);
                        if (rlContainerView != null && rlContainerView.getVisibility() == View.VISIBLE) {
                            // The group is hidden when either coordinate falls outside its
                            // left/right or top/bottom bounds; it stays only when both are inside.
                            if (!(event.getX() >= rlContainerView.getLeft() && event.getX() <= rlContainerView.getRight())
                                    || !(event.getY() >= rlContainerView.getTop() && event.getY() <= rlContainerView.getBottom())) {
                                rlContainerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        findViewById(R.id.img_back).setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
        mSendtoTv = (TextView) findViewById(R.id.tv_sentto);
    }

    @Override
    public void onItemClickListener(View view, int position, ShoppingBusinessBean bean) {
        // Row clicks are ignored until both presenters exist and the row carries a bean.
        if (mPresenter == null || bean == null || mFunctionPresenter == null) {
            return;
        }
        int id = view.getId();
        // The plus button, the minus button and the quantity field all go through modifyNumber,
        // which receives the bean and the row position.
        if (id == R.id.img_add || id == R.id.img_delete || id == R.id.ed_number) {
            mFunctionPresenter.modifyNumber(bean, position);
        } else if (id == R.id.tv_change_type || id == R.id.tv_type) {
            //41616 改变商品类型
            new ModuleClickEvent("41616").post();
            mFunctionPresenter.showChangeType(bean, position, this, getSupportFragmentManager());
        } else if (id == R.id.img_select) {
            mFunctionPresenter.select(bean, position, mAdapterType);
        } else if (id == R.id.tv_move_hope) {
            // Single-row actions pass the row's bean and its itemId; the batch versions in onClick
            // pass null and -1 instead.
            mFunctionPresenter.moveToHope(bean, bean.itemId, mAdapterType);
        } else if (id == R.id.tv_delete) {
            mFunctionPresenter.remove(this, bean, bean.itemId, mAdapterType);
        }

    }

    @Override
    public void onClick(View v) {
        // When AnalyticsEventsBridge.onViewClick returns 1, the click is consumed here and none of
        // the actions below run.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (mPresenter == null || mFunctionPresenter == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_select_all) {
            mFunctionPresenter.selectAll(mShoppingCartBottomView.getSelectStatus(), mAdapterType);
        } else if (id == R.id.tv_move) {
            //41613 点击批量移到意向
            new ModuleClickEvent("41613").post();
            mFunctionPresenter.moveToHope(null, -1, mAdapterType);
        } else if (id == R.id.tv_pay) {
            mFunctionPresenter.payMoney(this, mAdapterType);
        } else if (id == R.id.tv_delete) {
            //41612 点击从购物车移除
            new ModuleClickEvent("41612").post();
            // This is the bottom-bar batch removal, so no bean is passed and the item id is -1,
            // unlike the per-row tv_delete in onItemClickListener.
            mFunctionPresenter.remove(this, null, -1, mAdapterType);
        } else if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // changeSelectType flips manage mode first, so the label is read afterwards: "完成"
            // while managing and "管理" otherwise.
            mPresenter.changeSelectType();
            mTvRight.setText(mShoppingCartBottomView.getIsManager() ? "完成" : "管理");
        } else if (id == R.id.tv_detail || id == R.id.tv_coupon_money) {
            mFunctionPresenter.showCouponDetail(this, mShoppingCartBottomView);
        } else if (id == R.id.tv_coupon) {
            mFunctionPresenter.showCouponList(this, getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFunctionPresenter != null) {
            mFunctionPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is skipped while manage mode is on; leaving manage mode through
        // changeSelectType triggers the reload instead.
        if (mShoppingCartBottomView != null && !mShoppingCartBottomView.getIsManager()) {
            if (mPresenter != null) {
                mPresenter.refreshData();
            }
        }
    }

    /**
     * The presenter calls this after every load. isEmpty is true when there was no response or no
     * rows, and then both the manage button and the bottom bar are hidden.
     */
    public void refreshView(boolean isEmpty, StoreShoppingCartBean bean) {
        if (mFunctionPresenter != null) {
            mFunctionPresenter.setResponseData(bean);
        }

        mTvRight.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mShoppingCartBottomView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mTvRight.setText(mShoppingCartBottomView.getIsManager() ? "完成" : "管理");
    }

    /**
     * Recomputes the select-all state. It stays true only if every ShoppingBusinessBean whose
     * showStatus is not 1 is checked; beans with showStatus 1 are skipped. For example,
     * (showStatus 0, checked) plus (showStatus 1, unchecked) gives true, and a list with no beans
     * also gives true.
     */
    public void upBottomView(List list, String price, int number, String discount) {
        if (CollectionUtil2.isEmpty(list)) {
            mShoppingCartBottomView.setVisibility(View.GONE);
        }
        boolean status = true;
        for (Object obj : list) {
            if (obj instanceof ShoppingBusinessBean) {
                ShoppingBusinessBean bean = (ShoppingBusinessBean) obj;
                if (bean.showStatus != 1 && !bean.checked) {
                    status = false;
                    break;
                }
            }
        }
        if (mShoppingCartBottomView != null) {
            // Money and count are updated only with a non-empty price and a count of 0 or more.
            // The presenter passes null and -1 after toggling manage mode, so in that case only
            // the select-all box changes.
            if (!TextUtils.isEmpty(price) && number >= 0) {
                mShoppingCartBottomView.upMoney(price, number, discount);
            }

            mShoppingCartBottomView.setSelectStatus(status);
        }
    }

    /**
     * An empty area hides the title label. Otherwise it shows "配送至 " followed by the area, and a
     * tap opens SendToDialog with that area.
     */
    public void setupTitleSentTo(final String sendTo) {
        if (TextUtils.isEmpty(sendTo)) {
            mSendtoTv.setVisibility(View.GONE);
        } else {
            mSendtoTv.setVisibility(View.VISIBLE);
            mSendtoTv.setText("配送至 " + sendTo);
            mSendtoTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here `this` is the anonymous listener, not the activity.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    SendToDialog sendToDialog = new SendToDialog(StoreShoppingCartActivity.this);
                    sendToDialog.show(sendTo, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The cart reloads on every dismissal, whatever was chosen in the
                            // dialog.
                            mPresenter.refreshData();
                        }
                    });
                }
            });
        }
    }

    /**
     * Lets other classes trigger a reload; nothing happens if the presenter has not been created
     * yet.
     */
    public void refreshData() {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }
}
