/*
 * Shows one tab of the store order list: a paged RecyclerView inside a SmartRefreshLayout, for the
 * integer status passed in the arguments. onViewCreated reads that status, builds the adapter,
 * creates a StoreOrderListPresenter and starts the first load. Pull-to-refresh and load-more go
 * back through the presenter, and updateView applies each page result. Row buttons dispatch by
 * button type to cancel, pay, confirm, refund or a scheme link. A successful cancel, pay or
 * confirm posts OrderListRefreshEvent, and every fragment registered on the bus answers by
 * reloading. A page-view event is posted whenever the tab becomes both resumed and visible.
 */
package com.cydetec.jinggong.store.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.event.OrderListRefreshEvent;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderBean;
import com.cydetec.jinggong.store.net.bean.order.OrderListResponse;
import com.cydetec.jinggong.store.order.OrderManager;
import com.cydetec.jinggong.store.order.StoreOrderListPresenter;
import com.cydetec.jinggong.store.order.helper.OrderListHelper;
import com.cydetec.jinggong.store.order.wrap.StoreOrderEmptyWrap;
import com.cydetec.jinggong.store.order.wrap.StoreOrderWrap;
import com.cydetec.jinggong.store.pay.PayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreOrderListFragment extends Fragment implements StoreOrderWrap.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycleView;
    /**
     * Null until setupRecycleView runs, which is why updateView checks it before placing items.
     */
    private RecyCommonAdapterType adapter;

    /**
     * Assigned only after setupRecycleView has installed the refresh listeners, so those listeners
     * and the event handler null-check it.
     */
    private StoreOrderListPresenter presenter;

    /**
     * Status read from the "status" argument. It stays 0 when the fragment has no arguments, and
     * it is sent as tab_status in both tracking events.
     */
    private int orderListType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a patch registered in changeQuickRedirect reports isSupported, its result is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20519, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(R.layout.fragment_store_order_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 20520, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Registered before the first load, so any OrderListRefreshEvent posted from here on
        // reloads this tab. onDestroy balances this call.
        EventBusTool.register(this);

        Bundle bundle = getArguments();
        if(bundle != null){
            // getInt yields 0 when the key is absent.
            orderListType = bundle.getInt("status");
        }

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        recycleView = view.findViewById(R.id.recyclerView);

        // Must come after the two findViewById calls, because setupRecycleView configures both
        // views and attaches the adapter and the listeners.
        setupRecycleView();

        presenter = new StoreOrderListPresenter(smartRefreshLayout, this, orderListType);
        // The first page is requested at once rather than waiting for a pull gesture.
        presenter.refreshData();
    }

    private void setupRecycleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        smartRefreshLayout.aH(true);
        smartRefreshLayout.aL(true);
        smartRefreshLayout.aN(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Starts empty; rows arrive only through addData or replaceData in updateView.
        adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        // Only item types 1 and 2 get a view here. The order row wrap receives this fragment as
        // its click listener, which routes button taps into onClick.
        adapter.addViewObtains(1, new StoreOrderWrap(this));
        adapter.addViewObtains(2, new StoreOrderEmptyWrap());
        //取消滑动到底部的波浪
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(adapter);
        // A single listener serves both gestures. Each branch null-checks presenter, because the
        // presenter is assigned only after this method returns.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 20535, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("OrderList", "onLoadMore");
                if (presenter != null) {
                    presenter.loadMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 20536, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (presenter != null) {
                    presenter.refreshData();
                }
            }
        });
    }

    /**
     * Applies one page result. On success it replaces the rows (refresh) or appends them (load
     * more), then ends the running indicator and decides whether further pages may load.
     */
    public void updateView(OrderListResponse data, boolean isLoadMore, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isLoadMore ? (byte) 1 : (byte) 0), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20522, new Class[]{OrderListResponse.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // On failure or null data the current rows are kept, but the indicator below is still
        // closed.
        if (isSuccess && data != null && adapter != null) {
            List<BaseItemDto> items = OrderListHelper.parseData(data, isLoadMore);

            if (isLoadMore) {
                adapter.addData(items);
            } else {
                adapter.replaceData(items);
            }
        }

        // Which of tx and tw runs depends only on isLoadMore. It runs whether or not the request
        // succeeded.
        if (isLoadMore) {
            smartRefreshLayout.tx();
        } else {
            smartRefreshLayout.tw();
        }

        // Only isMore == 1 keeps paging open; failure, null data or any other value takes the else
        // branch. For example, a successful refresh with isMore 0 calls replaceData, then tw, then
        // aO and ty.
        if (isSuccess && data != null && data.isMore == 1) {
            smartRefreshLayout.aH(true);
        } else {
            smartRefreshLayout.aO(true);
            smartRefreshLayout.ty();
        }
    }


    @Override
    public void onClick(View v, OrderBean data) {
        if (PatchProxy.proxy(new Object[]{v, data}, this, changeQuickRedirect, false, 20523, new Class[]{View.class, OrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view id picks index 0, 1 or 2 of buttonList, and get is unchecked, so the tapped
        // button's index must exist in the list. Taps on any other view id are ignored.
        if (v.getId() == R.id.tv_action_1) {
            itemButtonClick(data.buttonList.get(0), data);
        } else if (v.getId() == R.id.tv_action_2) {
            itemButtonClick(data.buttonList.get(1), data);
        } else if (v.getId() == R.id.tv_action_3) {
            itemButtonClick(data.buttonList.get(2), data);
        }
    }

    private void itemButtonClick(OrderBean.ButtonListBean buttonListBean, OrderBean orderBean) {
        if (PatchProxy.proxy(new Object[]{buttonListBean, orderBean}, this, changeQuickRedirect, false, 20524, new Class[]{OrderBean.ButtonListBean.class, OrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null argument nothing runs and no click event is posted.
        if (buttonListBean == null || orderBean == null) {
            return;
        }
        String eventId = null;
        // Types 1 to 5 each start an action and set a tracking id. Any other type only opens the
        // button's schema, and eventId stays null, so nothing is tracked.
        switch (buttonListBean.type) {
            case 1:
                createCancelDialog(orderBean);
                eventId = "41628";
                break;
            case 2:
                PayManager.startPay(getActivity(), orderBean.totalPrice, orderBean.orderNo, isPayed -> {
                    if (PatchProxy.proxy(new Object[]{isPayed}, null, changeQuickRedirect, true, 20534, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the string "1" triggers a reload; any other value leaves the list as it
                    // is.
                    if ("1".equals(isPayed)) {
                        EventBusTool.post(new OrderListRefreshEvent());
                    }
                });
                eventId = "41627";
                break;
            case 3:
                confirm(orderBean);
                eventId = "41630";
                break;
            case 4:
                RouteNavigator.openScheme(getContext(), buttonListBean.schema);
                eventId = "41631";
                break;
            case 5:
                // Unlike cancel, pay and confirm, this branch and the scheme branches post no
                // refresh event here.
                OrderManager.get().refundOrder(getActivity(), orderBean.orderNo, orderBean.orderKind, orderBean.status, buttonListBean.schema);
                eventId = "41629";
                break;
            default:
                RouteNavigator.openScheme(getContext(), buttonListBean.schema);
                break;
        }
        // Tracking is posted as soon as the action starts, whatever its outcome. tab_status is the
        // string form of orderListType, for example "0" when no arguments were given.
        if (!TextUtils.isEmpty(eventId)) {
            new ClickEvent(eventId)
                    .uicode("material/order/list")
                    .action()
                    .put("order_status", orderBean.status)
                    .put("tab_status", String.valueOf(orderListType))
                    .post();
        }
    }

    private void createCancelDialog(final OrderBean orderBean) {
        if (PatchProxy.proxy(new Object[]{orderBean}, this, changeQuickRedirect, false, 20525, new Class[]{OrderBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The callback's boolean decides the reload; false leaves the list untouched.
        OrderManager.get().cancelOrder(getActivity(), orderBean.orderNo, result -> {
            if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20533, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result) {
                // Posting the event rather than calling presenter directly reloads every
                // registered list fragment, so other tabs showing the same order are refreshed
                // too.
                EventBusTool.post(new OrderListRefreshEvent());
            }
        });
    }

    private void confirm(final OrderBean orderBean) {
        if (PatchProxy.proxy(new Object[]{orderBean}, this, changeQuickRedirect, false, 20526, new Class[]{OrderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors createCancelDialog: only a true result posts the refresh event.
        OrderManager.get().confirmOrder(getActivity(), orderBean.orderNo, isSuccess -> {
            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20532, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isSuccess) {
                EventBusTool.post(new OrderListRefreshEvent());
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers on the main thread even when the event was posted from a background
     * callback, so refreshData and the view updates that follow run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListRefreshEvent(OrderListRefreshEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20527, new Class[]{OrderListRefreshEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("StoreOrder", "onOrderListRefreshEvent");
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // After this call the fragment no longer receives refresh events.
        EventBusTool.unregister(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Covers returning to an already visible tab, for example coming back from another screen.
        // Hidden pager tabs resume with the hint false and are not tracked.
        if (getUserVisibleHint()) {
            track();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20530, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Covers swiping to a tab that is already resumed. When the hint arrives before resume,
        // isResumed is false here and onResume posts the event instead, so it fires once for that
        // sequence.
        if (isVisibleToUser && isResumed()) {
            track();
        }
    }

    /**
     * There is no de-duplication: each qualifying resume or visibility change posts one page-view
     * event for uicode material/order/list.
     */
    private void track() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new PageViewEvent()
                .uicode("material/order/list")
                .action()
                .put("tab_status", String.valueOf(orderListType))
                .post();
    }
}
