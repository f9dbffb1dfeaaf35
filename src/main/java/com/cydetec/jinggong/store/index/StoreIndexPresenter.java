/*
 * Drives the store home screen by loading the index data through the cached-state base presenter
 * and merging it with the recommendation feed held by a StoreIndexRecommendManager. The merged
 * list is pushed into the pull-to-refresh list's adapter. The index response arrives through
 * refreshContentView, while feed pages and the disk cache arrive through the manager's listener.
 * Each of these paths rebuilds the list only when the other source is ready. Each time the list is
 * replaced, the item decoration is told where the first product sits, so grid spacing starts
 * there. It also controls the cart entry's visibility, its click routing and its item-count badge.
 */
package com.cydetec.jinggong.store.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.index.IndexRecommendResponse;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.cydetec.jinggong.store.net.bean.index.ShoppingNumberBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StoreIndexPresenter extends CacheStatePresenter<IndexResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PullRefreshRecycleView recycleView;
    private View cartView;
    private StoreIndexRecommendManager manager;
    private StoreIndexRecommendItemDecoration decoration;
    private FirstDataResultListener firstDataResultListener;

    /**
     * Order matters: addFeedLoadListener dereferences manager, so it must run after the manager is
     * created; the refresh listener only touches manager when a refresh fires, so it may be
     * attached earlier.
     */
    public StoreIndexPresenter(PullRefreshRecycleView pullRefreshRecylerView, View cartView) {
        super(pullRefreshRecylerView);
        this.recycleView = pullRefreshRecylerView;
        this.cartView = cartView;
        int dimen = DensityUtil.dip2px(MyApplication.getInstance(), 10);
        // Sets up a two-span grid with 10 dp horizontal and vertical gaps, which the decoration
        // applies only from the first product onward.
        decoration = new StoreIndexRecommendItemDecoration(2, dimen, dimen);
        pullRefreshRecylerView.mRecyclerView.addItemDecoration(decoration);
        addRefreshListener();
        manager = new StoreIndexRecommendManager();
        addFeedLoadListener();
    }

    private void addFeedLoadListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        manager.setListener(new StoreIndexRecommendManager.LoadListener() {

            @Override
            public void onLoadDiskComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20289, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // A disk-cache hit redraws only when the feed is non-empty; if getData() is still
                // null, extractData returns an empty list and the adapter is cleared.
                if (manager.isDataReady()) {
                    List<BaseItemDto> itemList = StoreIndexHelper.extractData(getData(), manager.getRecommendList());
                    decoration.setFirstRecommendItemIndex(getFirstRecommendItemIndex(itemList));
                    recycleView.getAdapter().replaceData(itemList);
                }

            }

            @Override
            public void onRequestComplete(boolean isFirstPage, BaseResultDataInfo<IndexRecommendResponse> info) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 20290, new Class[]{Boolean.TYPE, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                boolean isMore = false;
                if (info != null && info.isSuccess() && info.data != null) {
                    List<ProductBean> list = info.data.list;
                    // Feed pages are shown only once index data is ready; otherwise they stay in
                    // the manager until refreshContentView merges them.
                    if (!CollectionUtil2.isEmpty(list) && isDataReady()) {
                        // A first page replaces the whole list so stale products disappear; later
                        // pages are tagged and appended without touching the header items or the
                        // decoration index.
                        if (isFirstPage) {
                            List<BaseItemDto> itemList = StoreIndexHelper.extractData(getData(), list);
                            decoration.setFirstRecommendItemIndex(getFirstRecommendItemIndex(itemList));
                            recycleView.getAdapter().replaceData(itemList);
                        } else {
                            StoreIndexHelper.setItemType(list);
                            recycleView.getAdapter().addData(list);
                        }
                    }
                    // isMore stays false on failure or missing data, which ends paging below.
                    isMore = info.data.isMore == 1;
                }
                // The first flag is true when the request failed or the manager still holds no
                // feed.
                recycleView.loadMoreComplete2(info == null || !info.isSuccess() || !manager.isDataReady(), isMore);
                recycleView.setEnableLoadMore(true);
                // Without a next page the adapter is marked finished and the end text is shown;
                // for example, a page with isMore 0 ends paging even if it held products.
                if (!isMore) {
                    if (recycleView.getAdapter() != null) {
                        recycleView.getAdapter().loadMoreEnd();
                    }
                    recycleView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
                }
            }
        });
    }

    private void addRefreshListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleView.setRefreshListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20291, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.d("StoreIndex", "onRefresh");
                // Reloads the index and restarts the feed at page one in parallel; the results
                // merge in whichever callback arrives second.
                refreshData(true);
                manager.requestStoreIndexRecommendFeed(true);
            }

            @Override
            public void onLoadMore() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20292, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Only asks for the next page; the manager advances and, on an empty result, rolls
                // back its own page counter.
                manager.requestStoreIndexRecommendFeed(false);
            }
        });
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On the first page the refresh indicator is stopped and the listener is notified, even
        // when data turns out to be null below.
        if (isFirstPage()) {
            recycleView.refreshComplete();
            if (this.firstDataResultListener != null) {
                this.firstDataResultListener.firstDataResult();
            }
        }
        IndexResponse data = getData();
        if (data == null) {
            return;
        }
        cartView.setVisibility(data.cartDisplay ? View.VISIBLE : View.GONE);
        // The click listener is replaced on every refresh so it captures the latest response and
        // its cartSchema.
        cartView.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{data, view}, this, changeQuickRedirect, false, 20288, new Class[]{IndexResponse.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Logged-in users open the cart route, others are sent to login; the click event is
            // posted in both cases.
            if (LoginManager.getInstance().isLogin()) {
                RouteNavigator.openScheme(cartView.getContext(), data.cartSchema);
            } else if (cartView.getContext() != null) {
                OneLoginHelper2.startLogin(cartView.getContext());
            }
            new ClickEvent("41634").uicode("material/home").post();
        });


        // Merges an already loaded feed, from disk or network, right away; otherwise only the
        // header items are shown.
        List<BaseItemDto> itemDtoList = manager.isDataReady() ? StoreIndexHelper.extractData(data, manager.getRecommendList()) : StoreIndexHelper.extractData(data);
        decoration.setFirstRecommendItemIndex(getFirstRecommendItemIndex(itemDtoList));
        recycleView.getAdapter().replaceData(itemDtoList);
        // With index data ready but no feed yet, the first feed page is requested here, so the
        // feed follows the index on first load without a pull.
        if (isDataReady() && !(manager.isDataReady())) {
            manager.requestStoreIndexRecommendFeed(true);
        }
    }

    /**
     * Scans from the start and returns the position of the first ProductBean, or -1 when there is
     * none, which switches the decoration's offsets off; if the first product is at index 3,
     * offsets start at 3.
     */
    private int getFirstRecommendItemIndex(List<BaseItemDto> itemList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 20284, new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof ProductBean) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<IndexResponse>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, callback}, this, changeQuickRedirect, false, 20285, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        // The page argument is not used; every call creates the service and enqueues the same
        // index request.
        LinkCall<BaseResultDataInfo<IndexResponse>> linkCall = RetrofitFactory.createRetrofitService(StoreApiService.class).storeIndexData();
        linkCall.enqueue(callback);
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20286, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Ready when either the cached copy or the latest network response reports ready, so
        // cached data can render before the network answers.
        return (mCacheData != null && mCacheData.isDataReady()) || (mResponseData != null && mResponseData.isDataReady());
    }


    public void setFirstDataResultListener(FirstDataResultListener listener) {
        this.firstDataResultListener = listener;
    }


    private LinkCall mLinkCall;

    /**
     * The request is kept in mLinkCall, and its response fills the tv_number badge inside
     * cartView.
     */
    public void getShoppingNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class).
                getStoreShoppingNumber("");
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ShoppingNumberBean>>() {

            @Override
            public void onResponse(BaseResultDataInfo<ShoppingNumberBean> result, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 20293, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, error, call);
                // The badge is updated only when cartView holds a TextView with that id; otherwise
                // the response is ignored.
                if (result != null && result.isSuccess() && result.data != null && cartView != null && cartView.findViewById(R.id.tv_number) instanceof TextView) {
                    // Hide the badge when the cart count is empty or zero
                    boolean cartItemTypeNumber = TextUtils.isEmpty(result.data.cartItemTypeNumber) || TextUtils.equals("0", result.data.cartItemTypeNumber);
                    cartView.findViewById(R.id.tv_number).setVisibility(cartItemTypeNumber ? View.GONE : View.VISIBLE);
                    ((TextView) cartView.findViewById(R.id.tv_number)).setText(result.data.cartItemTypeNumber);

                }

            }

        });
    }

    public interface FirstDataResultListener {
        void firstDataResult();
    }

}
