/*
 * Shows one store order's details and the action buttons for that order. onCreate reads orderNo
 * and orderKind from the extras and registers this activity on the event bus. It then sets up a
 * list with five row types and creates a presenter, which fetches the detail and passes it back to
 * refreshContentView. Cancel, pay and confirm post an OrderListRefreshEvent when they succeed.
 * This activity also receives that event, so it fetches the detail again. The bus registration
 * made in onCreate is released in onDestroy.
 */
package com.cydetec.jinggong.store.order;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.event.OrderListRefreshEvent;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderBean;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.jinggong.store.order.helper.OrderDetailHelper;
import com.cydetec.jinggong.store.order.wrap.StoreOrderDetailAddressWrap;
import com.cydetec.jinggong.store.order.wrap.StoreOrderDetailPriceWrap;
import com.cydetec.jinggong.store.order.wrap.StoreOrderDetailProductWrap;
import com.cydetec.jinggong.store.order.wrap.StoreOrderDetailPropertyWrap;
import com.cydetec.jinggong.store.order.wrap.StoreOrderDetailStatusWrap;
import com.cydetec.jinggong.store.pay.PayManager;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageId("material/order/detail")
public class StoreOrderDetailActivity extends BaseActivity {
    private StoreOrderDetailPresenter presenter;

    private JGTitleBar titleBar;
    private PullRefreshRecycleView recycleView;
    private ViewGroup bottomLayout;
    private TextView action1;
    private TextView action2;
    private TextView action3;

    /**
     * Both values are null when the activity starts without extras; they are still passed on to
     * the presenter unchanged.
     */
    private String orderNo;
    private String orderKind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order_detail);
        // This must run before the presenter is built, because the presenter copies orderNo and
        // orderKind into final fields when it is constructed.
        initIntent();
        EventBusTool.register(this);
        this.titleBar = findViewById(R.id.titlebar);
        this.recycleView = findViewById(R.id.recycler);
        this.bottomLayout = findViewById(R.id.bottom);
        this.action1 = findViewById(R.id.tv_action_1);
        this.action2 = findViewById(R.id.tv_action_2);
        this.action3 = findViewById(R.id.tv_action_3);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        // The adapter is installed before the first refresh; otherwise refreshContentView finds no
        // adapter and drops the data.
        setupRecyclerView();
        presenter = new StoreOrderDetailPresenter(this, recycleView, orderNo, orderKind);
        presenter.refreshData();
    }

    private void initIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderNo = getIntent().getExtras().getString("orderNo");
            orderKind = getIntent().getExtras().getString("orderKind");
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
        // view types: status, address, product, property, price
        adapterType.addViewObtains(1, new StoreOrderDetailStatusWrap());
        adapterType.addViewObtains(2, new StoreOrderDetailAddressWrap());
        adapterType.addViewObtains(3, new StoreOrderDetailProductWrap());
        adapterType.addViewObtains(4, new StoreOrderDetailPropertyWrap());
        adapterType.addViewObtains(5, new StoreOrderDetailPriceWrap());
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh and paging are both off: the whole detail arrives in one response, and
        // reloads come only from refresh events.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(false);
        recycleView.setAdapter(adapterType);
    }


    /**
     * Called by the presenter with each fetched response. The bottom bar is updated first, so an
     * empty parsed row list still updates the buttons but leaves the previously shown rows in
     * place.
     */
    public void refreshContentView(OrderDetailResponse mResponseData) {
        if (mResponseData == null) {
            return;
        }
        if (CollectionUtil2.isEmpty(mResponseData.buttonList)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            updateButtons(mResponseData);
        }
        List<BaseItemDto> dataList = OrderDetailHelper.parse(mResponseData);
        if (CollectionUtil2.isEmpty(dataList)) {
            return;
        }
        BaseQuickAdapter adapter = recycleView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.replaceData(dataList);
    }

    private void updateButtons(OrderDetailResponse mResponseData) {
        List<OrderBean.ButtonListBean> buttonList = mResponseData.buttonList;
        // Only three button views exist. For example, five buttons from the server become the
        // first three, and the rest are dropped.
        if (buttonList.size() > 3) {
            buttonList = mResponseData.buttonList.subList(0, 3);
        }
        if (buttonList.isEmpty()) {
            action1.setVisibility(View.GONE);
            action2.setVisibility(View.GONE);
            action3.setVisibility(View.GONE);
        } else if (buttonList.size() == 1) {
            action1.setVisibility(View.VISIBLE);
            action2.setVisibility(View.GONE);
            action3.setVisibility(View.GONE);
            updateButton(action1, buttonList.get(0), mResponseData);
        } else if (buttonList.size() == 2) {
            action1.setVisibility(View.VISIBLE);
            action2.setVisibility(View.VISIBLE);
            action3.setVisibility(View.GONE);
            updateButton(action1, buttonList.get(0), mResponseData);
            updateButton(action2, buttonList.get(1), mResponseData);
        } else {
            action1.setVisibility(View.VISIBLE);
            action2.setVisibility(View.VISIBLE);
            action3.setVisibility(View.VISIBLE);
            updateButton(action1, buttonList.get(0), mResponseData);
            updateButton(action2, buttonList.get(1), mResponseData);
            updateButton(action3, buttonList.get(2), mResponseData);
        }
    }

    /**
     * Sets the label and look of one button from the server bean, then binds its click to the
     * order operation selected by its type.
     */
    private void updateButton(TextView action, final OrderBean.ButtonListBean buttonListBean, final OrderDetailResponse responseData) {
        action.setText(buttonListBean.name);
        // Style 2 gets bold text on the main-coloured shape. Every other style value gets normal
        // text on the bordered shape.
        if (buttonListBean.style == 2) {
            action.setTextColor(Color.parseColor("#222222"));
            action.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            action.setBackgroundResource(R.drawable.store_shape_radius_5_main);
        } else {
            action.setTextColor(Color.parseColor("#222222"));
            action.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            action.setBackgroundResource(R.drawable.store_shape_radius_5_border_05_666);
        }
        action.setOnClickListener(v -> {
            // This stays null in the default branch, so an unknown type opens its schema without
            // posting a click event.
            String actionString = null;
            switch (buttonListBean.type) {
                case 1: // cancel
                    createCancelDialog(responseData);
                    actionString = "41620";
                    break;
                case 2: // pay
                    PayManager.startPay(this, responseData.payPrice, responseData.orderNo, result -> {
                        // Only the result string "1" triggers a refresh; any other pay result
                        // leaves the shown order unchanged.
                        if ("1".equals(result)) {
                            EventBusTool.post(new OrderListRefreshEvent());
                        }
                    });
                    actionString = "41619";
                    break;
                case 3: // confirm receipt
                    confirm(responseData);
                    actionString = "41622";
                    break;
                case 5: // refund
                    actionString = "41621";
                    // Refund gets the order's kind, status and the button's schema, in addition to
                    // the order number.
                    OrderManager.get().refundOrder(this, responseData.orderNo, responseData.orderKind, responseData.status, buttonListBean.schema);
                    break;
                case 4:
                    actionString = "41623";
                    RouteNavigator.openScheme(this, buttonListBean.schema);
                    break;
                default:
                    RouteNavigator.openScheme(this, buttonListBean.schema);
            }
            // Each known type posts a click event with its code and the order status at the moment
            // of the click.
            if (!TextUtils.isEmpty(actionString)) {
                new ClickEvent(actionString).uicode("material/order/detail").action().put("order_status", responseData.status).post();
            }
        });
    }

    /**
     * Cancels through OrderManager and, on a true result, broadcasts a refresh so this page and
     * any order lists reload.
     */
    private void createCancelDialog(OrderDetailResponse item) {
        OrderManager.get().cancelOrder(this, item.orderNo, result -> {
            if (result) {
                EventBusTool.post(new OrderListRefreshEvent());
            }
        });
    }

    /**
     * Confirms receipt through OrderManager; as with cancel, only a true result broadcasts the
     * refresh event.
     */
    private void confirm(OrderDetailResponse item) {
        OrderManager.get().confirmOrder(this, item.orderNo, result -> {
            if (result) {
                EventBusTool.post(new OrderListRefreshEvent());
            }
        });
    }


    /**
     * Delivered on the main thread, so refetching and redrawing may touch views directly. Events
     * posted by this page's own buttons also arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListRefreshEvent(OrderListRefreshEvent event) {
        Logger.d("StoreOrder", "onOrderListRefreshEvent");
        // The null check covers an event that arrives before onCreate has finished building the
        // presenter.
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusTool.unregister(this);
    }
}
