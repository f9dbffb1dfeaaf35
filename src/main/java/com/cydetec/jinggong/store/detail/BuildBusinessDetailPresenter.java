/*
 * Runs a product detail page that loads its data in two streams. One request fetches the detail
 * bean, and the refresh base class issues paged recommendation requests. The list is only built
 * once the detail bean has arrived, so both data paths meet in onDependencyDataUpdate and
 * extractData. A spec selection dialog records a pending action and quantity in mType and mNumber.
 * delaSelect then performs that action, either at once or after the detail is reloaded for a newly
 * chosen sku. Results reach the screen through the activity given to attachView; while it is null,
 * those view updates are skipped.
 */
package com.cydetec.jinggong.store.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.store.detail.dialog.SelectDialog;
import com.cydetec.jinggong.store.index.StoreIndexRecommendItemDecoration;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreSelectTypeBean;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessDetailBean;
import com.cydetec.jinggong.store.net.bean.business.detail.RecommendListBean;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingAddBody;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 基建建材详情页
 */
public class BuildBusinessDetailPresenter extends CostRefreshStatePresenter<RecommendListBean, BaseItemDto> {
    /**
     * Static hook read by every PatchProxy.proxy call below; when a call reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int MAX_HEIGHT_VALUE = 150;
    /**
     * Quantity from the selection dialog, never below 1 once set there; sent when adding to the
     * cart and in the settle preview scheme.
     */
    private int mNumber;
    /**
     * Pending action from the dialog: 1 adds to cart, 0 opens the settle preview, -1 means nothing
     * pending. It starts at 0 as an int default and is reset to -1 by delaSelect after acting.
     */
    private int mType;
    /**
     * Sku shown on the page; the dialog can replace it, and every later detail, recommendation,
     * cart and tracking request uses the new value.
     */
    private int mSkuId;
    private String mSource;
    /**
     * Detail payload from requestDetailData; while it is null the base class treats the page as
     * not ready and most actions return early.
     */
    private BuildBusinessDetailBean mBuildBusinessDetailBean;
    /**
     * Derived from the detail's collected field: true only when it equals 1.
     */
    private boolean mCollectStatus;
    /**
     * Created lazily on the first showSelectDialog call and reused, so its listener keeps the
     * context of that first call.
     */
    private SelectDialog mSelectDialog;
    private BuildBusinessDetailActivity mBuildBusinessDetailActivity;
    private StoreIndexRecommendItemDecoration decoration;
    /**
     * Holds the latest detail or cart call so onDestroy can cancel it; paged recommendation calls
     * are held in a local of the same name and are not stored here.
     */
    private LinkCall mLinkCall;

    public BuildBusinessDetailPresenter(Activity activity, PullRefreshRecycleView refreshView, int skuId, String source) {
        super(activity, refreshView);
        mSkuId = skuId;
        mSource = source;
        // Converts 24dp and 13dp to pixels for the item decoration, so the spacing scales with
        // screen density.
        int pad = DensityUtil.dip2px(MyApplication.getInstance(), 24.0F);
        int h = DensityUtil.dip2px(MyApplication.getInstance(), 13.0F);
        // The decoration is kept in a field because parseDetail receives it along with the list
        // items; it is added to the RecyclerView once per presenter.
        decoration = new StoreIndexRecommendItemDecoration(2, pad, h);
        refreshView.mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Handles a finished recommendation page. A null result does not go through the base handling;
     * if the detail is already present, the list is rebuilt from it through
     * onDependencyDataUpdate.
     */
    @Override
    public void onRequestComplete(BaseResultDataInfo<RecommendListBean> result,
                                     Throwable exception,
                                     LinkCall link) {
        if (PatchProxy.proxy(new Object[]{result, exception, link}, this, changeQuickRedirect, false, 20002, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the null check, so a failed recommendation request still counts as the main
        // request having finished.
        mIsMainRequestComplete = true;
        if (result == null) {
            if (mBuildBusinessDetailBean != null) {
                onDependencyDataUpdate();
            }
            return;
        }
        super.onRequestComplete(result, exception, link);
    }

    /**
     * Builds list items from the base class's mResponseData rather than the responseData
     * parameter. The first page rebuilds the detail section, and later pages append recommendation
     * items.
     */
    @Override
    public void extractData(RecommendListBean responseData, List<BaseItemDto> listItems) {
        if (PatchProxy.proxy(new Object[]{responseData, listItems}, this, changeQuickRedirect, false, 20003, new Class[]{RecommendListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFirstPage()) {
            if (mBuildBusinessDetailActivity != null) {
                // The activity is updated before the null check, so it receives the response even
                // when the detail bean has not arrived yet.
                mBuildBusinessDetailActivity.upDataResultView(mResponseData, mCollectStatus, mBuildBusinessDetailBean);
            }
            if (mBuildBusinessDetailBean == null) {
                return;
            }
            // Copies the page's source onto the bean before parsing, so helper-built items can
            // read it.
            mBuildBusinessDetailBean.source = mSource;
            BuildBusinessDetailResultHelper.parseDetail(mListItems, mBuildBusinessDetailBean, mResponseData, decoration);
        } else {
            // Later pages are parsed using the detail bean's size value, so this branch relies on
            // the detail having loaded first.
            mListItems.addAll(BuildBusinessDetailResultHelper.parseRecommendList(mResponseData, mBuildBusinessDetailBean.size));
        }
    }

    /**
     * Fetches the detail for the current mSkuId. On success it stores the bean, updates the
     * collect state, rebuilds the list and runs any pending dialog action. The context may be
     * null, as when called from refreshData.
     */
    public void requestDetailData(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20004, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class).getBuildBusinessDetail(String.valueOf(mSkuId));
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<BuildBusinessDetailBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<BuildBusinessDetailBean> result, Throwable exception, LinkCall link) {
                if (PatchProxy.proxy(new Object[]{result, exception, link}, this, changeQuickRedirect, false, 20023, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, exception, link);
                // Marks the main request complete on this path too, so the base class can leave
                // its loading state even if the detail returns first.
                mIsMainRequestComplete = true;
                if (result != null && result.isSuccess()) {
                    mBuildBusinessDetailBean = result.data;
                    mCollectStatus = result.data.collected == 1;
                    upCollectView(null);
                    onDependencyDataUpdate();
                    // Runs the action chosen in the dialog now that the detail for the new sku is
                    // present. With mType 0 and a null context, nothing opens and mType is left
                    // unchanged.
                    delaSelect(context);
                } else if (mBuildBusinessDetailBean == null) {
                    hideLoading();
                    refreshStateView(true);
                }
            }
        });
    }

    /**
     * Posts mNumber of mSkuId to the cart. On success it shows a toast and passes the returned
     * integer to the activity's cart animation; failures are silent here.
     */
    private void addShoppingCart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShoppingAddBody body = new ShoppingAddBody();
        body.number = mNumber;
        body.skuId = mSkuId;
        mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class).addShoppingCartBusiness(body);
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Integer>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Integer> result, Throwable exception, LinkCall link) {
                if (PatchProxy.proxy(new Object[]{result, exception, link}, this, changeQuickRedirect, false, 20024, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, exception, link);
                if (result != null && result.isSuccess()) {
                    ToastUtil2.toast("添加成功");
                    if (mBuildBusinessDetailActivity != null) {
                        mBuildBusinessDetailActivity.addCartAnimation(result.data);
                    }
                }
            }
        });
    }

    @Override
    public LinkCall refreshData(boolean showDialog) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20006, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        if (!showDialog) {
            requestDetailData(null);
        }
        return super.refreshData(showDialog);
    }

    /**
     * Cancels only the call currently held in mLinkCall, which is the most recent detail or cart
     * request.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLinkCall != null) {
            mLinkCall.cancel();
        }
    }

    /**
     * Requests one recommendation page of 20 items for the current sku and increments the base
     * class's request counter used for page monitoring.
     */
    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter requestCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageIndex), requestCallback}, this, changeQuickRedirect, false, 20008, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        LinkCall mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class).getBuildBusinessRecommendList(String.valueOf(mSkuId), pageIndex, 20);
        mLinkCall.enqueue(requestCallback);
        monitorRequestCount++;
        return mLinkCall;
    }

    @Override
    public boolean isDependencyRequestComplete() {
        return mBuildBusinessDetailBean != null;
    }

    @Override
    public boolean isDataReady() {
        return mBuildBusinessDetailBean != null;
    }

    @Override
    public boolean canLoadMore(RecommendListBean responseData) {
        return responseData != null && responseData.isMore == 1;
    }

    /**
     * Returns the top offset in pixels of the first attached child, which goes negative as it
     * scrolls off. It returns 0 unless at least two children are attached.
     */
    public int getScrollY() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20009, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int y = 0;
        if (mRefreshView != null && mRefreshView.mRecyclerView != null && mRefreshView.mRecyclerView.getChildCount() > 1) {
            View v = mRefreshView.mRecyclerView.getChildAt(0);
            y = v.getTop();
        }
        return y;
    }

    /**
     * Maps a list position to its item type: -1 when the position is out of range, and 0 for a
     * null item.
     */
    public int getType(int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 20010, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (mListItems.size() > pos && pos >= 0) {
            if (mListItems.get(pos) == null) {
                return 0;
            }
            return mListItems.get(pos).getItemType();
        }
        return -1;
    }

    /**
     * Reads the first completely visible position in the first span of the staggered grid. It
     * returns 0 when the layout manager is another kind, and RecyclerView gives -1 when no item is
     * fully visible.
     */
    public int getTopIndex() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20011, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int index = 0;
        if (mRefreshView != null && mRefreshView.mRecyclerView != null) {
            if (mRefreshView.mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                int[] o = ((StaggeredGridLayoutManager) mRefreshView.mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
                if (o != null && o.length >= 1) {
                    index = o[0];
                }
            }
        }
        return index;
    }

    /**
     * Does nothing until the detail carries share info; otherwise it posts a click event with the
     * sku and opens the share flow.
     */
    public void share(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20012, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mBuildBusinessDetailBean == null || mBuildBusinessDetailBean.shareInfo == null) {
            return;
        }
        new ModuleClickEvent("40204").action(1).put("goods_id", String.valueOf(mSkuId)).post();
        ShareHelper.share(context, mBuildBusinessDetailBean.shareInfo);
    }

    /**
     * Smoothly scrolls to the first item whose type matches. If none matches, index stays 0 and
     * the list scrolls to the top, and only a staggered grid layout is scrolled.
     */
    public void scrollToPositionByType(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 20013, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil2.isEmpty(mListItems)) {
            return;
        }
        int index = 0;
        for (int i = 0; i < mListItems.size(); i++) {
            if (mListItems.get(i) != null && mListItems.get(i).getItemType() == type) {
                index = i;
                break;
            }
        }

        if (mRefreshView != null && mRefreshView.mRecyclerView != null) {
            if (mRefreshView.mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                TopSmoothScroller linearSmoothScroller = new TopSmoothScroller(mRefreshView.getContext());
                linearSmoothScroller.setTargetPosition(index);
                mRefreshView.mRecyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
            }
        }
    }

    public void goToShopping(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20014, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A user who is not logged in is sent to login and no navigation happens; the user has to
        // tap again afterwards.
        if (checkLoginRefresh(context)) {
            if (mBuildBusinessDetailBean == null || mBuildBusinessDetailBean.bottom == null) {
                return;
            }
            // The brand event is sent only when brand data exists, but navigation to the cart
            // scheme still happens without it.
            if (mBuildBusinessDetailBean.brand != null) { // 品牌打点
                new ModuleClickEvent("41609").action()
                        .put("brand_id", mBuildBusinessDetailBean.brand.brandId)
                        .put("brand_name", mBuildBusinessDetailBean.brand.brandName)
                        .put("goods_id", String.valueOf(mBuildBusinessDetailBean.skuId))
                        .post();
            }
            RouteNavigator.openScheme(context, mBuildBusinessDetailBean.bottom.cartSchema);
        }
    }

    public void goToChat(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20015, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same login and brand-event rules as goToShopping, but it opens the bottom bar's chat
        // scheme.
        if (checkLoginRefresh(context)) {
            if (mBuildBusinessDetailBean == null || mBuildBusinessDetailBean.bottom == null) {
                return;
            }

            if (mBuildBusinessDetailBean.brand != null) { // 品牌打点
                new ModuleClickEvent("41610").action()
                        .put("brand_id", mBuildBusinessDetailBean.brand.brandId)
                        .put("brand_name", mBuildBusinessDetailBean.brand.brandName)
                        .put("goods_id", String.valueOf(mBuildBusinessDetailBean.skuId))
                        .post();
            }
            RouteNavigator.openScheme(context, mBuildBusinessDetailBean.bottom.imSchema);
        }
    }

    /**
     * Returns true when the user is logged in. Otherwise it starts the login flow and returns
     * false, so callers abort the current action.
     */
    public boolean checkLoginRefresh(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20016, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return false;
        }
        return true;
    }

    /**
     * Opens the spec dialog when the detail has spec values. Type 1 marks the add-to-cart path and
     * 0 the settle path, each with its own event id and a login check. Type -1 skips both the
     * login check and the event.
     */
    public void showSelectDialog(FragmentManager fragmentManager, Context context, int type) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, context, new Integer(type)}, this, changeQuickRedirect, false, 20017, new Class[]{FragmentManager.class, Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mBuildBusinessDetailBean == null || CollectionUtil2.isEmpty(mBuildBusinessDetailBean.skuSpecValues)) {
            return;
        }

        // Only -1 bypasses the login check; any other type, including values other than 0 and 1,
        // needs a login.
        if (-1 != type && !checkLoginRefresh(context)) {
            return;
        }
        String targetId = null;
        if (1 == type) {
            targetId = "41590";
        } else if (0 == type) {
            targetId = "41589";
        }
        // Types other than 0 and 1 leave targetId null, so no brand event is posted for them.
        if (mBuildBusinessDetailBean.brand != null && !TextUtils.isEmpty(targetId)) { // 品牌打点
            new ModuleClickEvent(targetId).action()
                    .put("brand_id", mBuildBusinessDetailBean.brand.brandId)
                    .put("brand_name", mBuildBusinessDetailBean.brand.brandName)
                    .put("goods_id", String.valueOf(mBuildBusinessDetailBean.skuId))
                    .post();
        }

        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog.Builder().build(context);
            mSelectDialog.setSelectListener(new SelectDialogClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelectItemListener(SelectResultBean result, int type) {
                    if (PatchProxy.proxy(new Object[]{result, new Integer(type)}, this, changeQuickRedirect, false, 20025, new Class[]{SelectResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // mType is stored even when result is null, so a later detail load can still
                    // act on it.
                    mType = type;
                    if (result == null) {
                        return;
                    }
                    mNumber = result.number;
                    // Clamps the quantity, for example a returned 0 becomes 1, so the cart and
                    // settle requests always carry at least one item.
                    if (mNumber < 1) {
                        mNumber = 1;
                    }
                    // Choosing another sku reloads its detail first, and requestDetailData runs
                    // delaSelect after success. For the same sku the action runs immediately.
                    if (mSkuId != result.skuId) {
                        mSkuId = result.skuId;
                        requestDetailData(context);
                    } else {
                        delaSelect(context);
                    }
                }
            });
        }
        // The last flag is true only when the bottom bar has a cart button that is not disabled;
        // the zeros fill the remaining constructor arguments.
        StoreSelectTypeBean selectTypeBean = new StoreSelectTypeBean(mSkuId, type, 0L, 0, mBuildBusinessDetailBean.price, mBuildBusinessDetailBean.bottom != null && mBuildBusinessDetailBean.bottom.cartButton != null && !mBuildBusinessDetailBean.bottom.cartButton.disable);
        mSelectDialog.bindData(mBuildBusinessDetailBean.skuSpecValues, selectTypeBean);
        mSelectDialog.show(fragmentManager);
    }

    /**
     * Performs the pending dialog action once and clears it. For example, mType 0 with skuId 12
     * and number 3 opens the settle preview scheme ending in "?skuId=12&number=3".
     */
    private void delaSelect(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20018, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == mType) {
            addShoppingCart();
        } else if (0 == mType) {
            if (context == null) {
                return;
            }
            RouteNavigator.openScheme(context, "beikejinggong://decorate/material/settle/preview?skuId=" + mSkuId + "&number=" + mNumber);
        }
        mType = -1;
    }

    /**
     * Only posts the collect click event with brand and sku; mCollectStatus is not changed here.
     * It needs both the detail and its brand.
     */
    public void collect() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBuildBusinessDetailBean == null || mBuildBusinessDetailBean.brand == null) {
            return;
        }
        new ClickEvent("40368").action()
                .put("brand_id", mBuildBusinessDetailBean.brand.brandId)
                .put("brand_name", mBuildBusinessDetailBean.brand.brandName)
                .put("goods_id", String.valueOf(mSkuId))
                .post();
    }

    /**
     * Pushes the current mCollectStatus to the activity. The shown caller passes a null picture
     * url.
     */
    private void upCollectView(String picUrl) {
        if (PatchProxy.proxy(new Object[]{picUrl}, this, changeQuickRedirect, false, 20020, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mBuildBusinessDetailActivity != null) {
            mBuildBusinessDetailActivity.upCollectView(mCollectStatus, picUrl);
        }
    }

    /**
     * Callback from SelectDialog reporting the chosen sku and quantity together with the action
     * type the dialog was opened with.
     */
    public interface SelectDialogClickListener {
        void onSelectItemListener(SelectResultBean result, int type);
    }

    /**
     * Returns 5 if any list item has item type 5, otherwise 6, scanning the whole list on each
     * call.
     */
    public int getScrollDetailType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20021, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        for (int i = 0; i < mListItems.size(); i++) {
            if (mListItems.get(i) != null && mListItems.get(i).getItemType() == 5) {
                return 5;
            }
        }
        return 6;
    }

    /**
     * Must be called for the presenter to reach the screen; without it, result, collect and
     * cart-animation updates are skipped.
     */
    public void attachView(BuildBusinessDetailActivity buildBusinessDetailActivity) {
        mBuildBusinessDetailActivity = buildBusinessDetailActivity;
    }

    /**
     * Needs brand data. When it is present, one call posts both the view event and the click event
     * for the coupon layer with the same brand and sku values.
     */
    public void showCouponListEventPost() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBuildBusinessDetailBean == null || mBuildBusinessDetailBean.brand == null) {
            return;
        }
        // 品牌领券浮层模块曝光打点
        new ModuleViewEvent("41965").action()
                .put("brand_id", mBuildBusinessDetailBean.brand.brandId)
                .put("brand_name", mBuildBusinessDetailBean.brand.brandName)
                .put("goods_id", String.valueOf(mBuildBusinessDetailBean.skuId))
                .post();
        // 品牌领券浮层模块点击打点
        new ModuleClickEvent("41964").action()
                .put("brand_id", mBuildBusinessDetailBean.brand.brandId)
                .put("brand_name", mBuildBusinessDetailBean.brand.brandName)
                .put("goods_id", String.valueOf(mBuildBusinessDetailBean.skuId))
                .post();
    }
}
