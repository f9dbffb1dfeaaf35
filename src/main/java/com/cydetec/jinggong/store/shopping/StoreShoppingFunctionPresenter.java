/*
 * Turns cart-screen actions into server requests and updates the shopping cart screen with the
 * results. Each public action returns silently until setResponseData has supplied a cart snapshot,
 * then builds a StoreApiService request keyed by that snapshot's cartId. The request is enqueued
 * on one of two shared callbacks: on success they ask the activity to refreshData, and on failure
 * they call hideLoading and show a toast. When the bottom view is in manager mode, selection is
 * handled only in memory on the adapter's rows, and no request is sent. Only the most recently
 * enqueued request is kept, and that is the one onDestroy cancels.
 */
package com.cydetec.jinggong.store.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.BuildBusinessDetailPresenter;
import com.cydetec.jinggong.store.detail.SelectResultBean;
import com.cydetec.jinggong.store.detail.dialog.SelectDialog;
import com.cydetec.jinggong.store.dialog.StoreCouponListDialog;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreSelectTypeBean;
import com.cydetec.jinggong.store.net.bean.business.detail.SkuSpecValuesBean;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingModifyBody;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingCartBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingSingleBean;
import com.cydetec.jinggong.store.shopping.dialog.ShoppingCouponPopWindow;
import com.cydetec.jinggong.store.shopping.view.ShoppingCartBottomView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreShoppingFunctionPresenter {
    /**
     * Robust hot-fix hook: when a patch installs a redirect here, each method's PatchProxy.proxy
     * check runs the patched code and skips the original body when it returns isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShoppingCartBottomView mShoppingCartBottomView;
    private ShoppingCouponPopWindow mPopWindow;
    /**
     * Cart snapshot from the last setResponseData call. It supplies cartId for every request,
     * settleSchema for checkout, and the data for the coupon popup. While it is null, almost every
     * action does nothing.
     */
    private StoreShoppingCartBean mResponseData;
    /**
     * Created on the first successful showChangeType and reused afterwards. Its listener and data
     * are replaced on every use.
     */
    private SelectDialog mSelectDialog;
    private StoreShoppingCartActivity mStoreShoppingCartActivity;
    private StoreCouponListDialog storeCouponListDialog;
    /**
     * Holds only the latest request, because each action overwrites it. Earlier requests that are
     * still in flight are not reachable from here.
     */
    private LinkCall call;

    /**
     * The activity is needed for showLoading, hideLoading, refreshData and the bottom-bar update.
     * The bottom view tells the presenter whether manager mode is on.
     */
    public StoreShoppingFunctionPresenter(StoreShoppingCartActivity storeShoppingCartActivity, ShoppingCartBottomView shoppingCartBottomView) {
        this.mShoppingCartBottomView = shoppingCartBottomView;
        this.mStoreShoppingCartActivity = storeShoppingCartActivity;
    }

    /**
     * Replaces the snapshot that later actions read. An open coupon popup is not rebound; it takes
     * the new data only the next time it is shown.
     */
    public void setResponseData(StoreShoppingCartBean responseData) {
        this.mResponseData = responseData;
    }

    // 展示切换品类
    public void showChangeType(final ShoppingBusinessBean businessBean, int position, final Context context,
                               final FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{businessBean, new Integer(position), context, fragmentManager}, this, changeQuickRedirect, false, 20763, new Class[]{ShoppingBusinessBean.class, Integer.TYPE, Context.class, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        // Fetches the spec options for this cart item. The dialog opens only if the server returns
        // a non-empty list.
        call = RetrofitFactory.createRetrofitService(StoreApiService.class).getBusinessType(mResponseData.cartId, businessBean.itemId);
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<List<SkuSpecValuesBean>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<List<SkuSpecValuesBean>> response, Throwable tr, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, tr, call}, this, changeQuickRedirect, false, 20779, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, tr, call);
                // A successful response with an empty list counts as a failure, so the server's
                // message is shown as a toast instead of an empty dialog.
                if (null != response && response.isSuccess() && CollectionUtil2.isNotEmpty(response.data)) {

                    if (null == mSelectDialog) {
                        mSelectDialog = new SelectDialog.Builder().build(context);
                    }
                    // The listener is set again on each call so that it captures this row's
                    // businessBean. If it were set only once, the comparison below would keep
                    // using the first row that opened the dialog.
                    mSelectDialog.setSelectListener(new BuildBusinessDetailPresenter.SelectDialogClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSelectItemListener(SelectResultBean bean, int optionFromWhere) {
                            // 根据optionFromWhere进行判断，进行不同操作
                            if (PatchProxy.proxy(new Object[]{bean, new Integer(optionFromWhere)}, this, changeQuickRedirect, false, 20780, new Class[]{SelectResultBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The value 2 matches the source passed into StoreSelectTypeBean
                            // below. Selections from any other source are ignored.
                            if (optionFromWhere == 2) {
                                if (bean != null) {
                                    // If the chosen skuId equals the row's current one, no request
                                    // is sent. For example, picking sku 12 on a row already at sku
                                    // 12 just closes the choice with no change.
                                    if (bean.skuId != businessBean.skuId) {
                                        // 相同则不走刷新
                                        requestChangeType(businessBean, bean.skuId);
                                    }
                                }
                            }
                        }
                    });
                    // The last argument is true only when the row's showStatus is 0.
                    StoreSelectTypeBean storeSelectTypeBean = new StoreSelectTypeBean(businessBean.skuId,
                            2, mResponseData.cartId,
                            businessBean.itemId, businessBean.price, businessBean.showStatus == 0);
                    mSelectDialog.bindData(response.data, storeSelectTypeBean);
                    mSelectDialog.show(fragmentManager);
                } else {
                    toastMsg(response);
                }
            }
        });
    }

    /**
     * A null response shows the net_error_msg string resource. Any non-null response shows its own
     * message field.
     */
    private void toastMsg(BaseResultDataInfo<?> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20764, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // toast msg
        ToastUtil2.toast((null != response ? response.message : AppContextUtils.getString(R.string.net_error_msg)));
    }

    // 切换品类请求
    private void requestChangeType(ShoppingBusinessBean bean, Integer skuId) {
        if (PatchProxy.proxy(new Object[]{bean, skuId}, this, changeQuickRedirect, false, 20765, new Class[]{ShoppingBusinessBean.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        // The body names the cart, the item and the newly chosen sku. The server swaps the item's
        // spec, and the screen then reloads through mSingleDealResult.
        ShoppingModifyBody body = new ShoppingModifyBody();
        body.itemId = bean.itemId;
        body.skuId = skuId;
        body.cartId = mResponseData.cartId;
        call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartModifyType(body);
        call.enqueue(mSingleDealResult);
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.showLoading();
        }
    }

    // 本结果列表的 单个操作走这个回调处理
    private LinkCallbackAdapter<BaseResultDataInfo<StoreShoppingSingleBean>> mSingleDealResult =
            new LinkCallbackAdapter<BaseResultDataInfo<StoreShoppingSingleBean>>() {
                // Shared by every single-item action: changing the type, changing the quantity,
                // and selecting or unselecting one item.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<StoreShoppingSingleBean> response, Throwable tr, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, tr, call}, this, changeQuickRedirect, false, 20782, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response, tr, call);
                    // Success also requires a non-null data.item, so a success flag with no item
                    // is handled as a failure. On success, hiding the loading state is left to
                    // refreshData.
                    if (null != response && response.isSuccess() && null != response.data
                            && null != response.data.item) {
                        if (mStoreShoppingCartActivity != null) {
                            mStoreShoppingCartActivity.refreshData();
                        }
                    } else {
                        if (mStoreShoppingCartActivity != null) {
                            mStoreShoppingCartActivity.hideLoading();
                        }
                        toastMsg(response);
                    }
                }
            };

    /**
     * Shared by bulk actions: select all, unselect all, move to wish list and remove. The Boolean
     * in data is never read.
     */
    private LinkCallbackAdapter<BaseResultDataInfo<Boolean>> mListDealResult = new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResponse(BaseResultDataInfo<Boolean> response, Throwable tr, LinkCall call) {
            if (PatchProxy.proxy(new Object[]{response, tr, call}, this, changeQuickRedirect, false, 20781, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onResponse(response, tr, call);
            // Any response marked success triggers a full refresh, even if data is false.
            if (null != response && response.isSuccess()) {
                if (mStoreShoppingCartActivity != null) {
                    mStoreShoppingCartActivity.refreshData();
                }
            } else {
                if (mStoreShoppingCartActivity != null) {
                    mStoreShoppingCartActivity.hideLoading();
                }
                toastMsg(response);
            }
        }
    };

    // 全选
    public void selectAll(boolean isSelected, RecyCommonAdapterType adapterType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0), adapterType}, this, changeQuickRedirect, false, 20766, new Class[]{Boolean.TYPE, RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        // Manager mode edits only the local rows. Normal mode syncs the selection to the server
        // and then reloads.
        boolean isManager = mShoppingCartBottomView.getIsManager();
        // 管理状态下只在内存处理数据
        if (isManager) {
            if (adapterType == null) {
                return;
            }
            List<Object> data = adapterType.getData();
            if (CollectionUtil2.isEmpty(data)) {
                return;
            }
            // Only ShoppingBusinessBean rows get the new checked flag; other row types in the
            // adapter are skipped. Nothing is sent to the server, and the bottom bar is not
            // recomputed here.
            for (Object item : data) {
                if (!(item instanceof ShoppingBusinessBean)) {
                    continue;
                }
                ((ShoppingBusinessBean) item).checked = isSelected;
                adapterType.notifyDataSetChanged();
            }
        } else {
            // 网络请求
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
            // true calls the select-all endpoint and false calls the unselect-all endpoint. Both
            // are keyed only by cartId.
            if (isSelected) {
                call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartSelectAll(mResponseData.cartId);
            } else {
                call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartUnSelectAll(mResponseData.cartId);
            }
            if (mStoreShoppingCartActivity != null) {
                mStoreShoppingCartActivity.showLoading();
            }
            call.enqueue(mListDealResult);
        }
    }

    // 移入心愿单
    public void moveToHope(ShoppingBusinessBean bean, int position, RecyCommonAdapterType adapterType) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(position), adapterType}, this, changeQuickRedirect, false, 20767, new Class[]{ShoppingBusinessBean.class, Integer.TYPE, RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        // With a row passed in, only that row's itemId is sent, whether or not it is checked. With
        // null, the itemIds of all checked rows are sent.
        Integer[] idArray = getItemSelect(bean, adapterType.getData());
        if (idArray == null || idArray.length == 0) {
            ToastUtil2.toast("请选择商品");
            return;
        }
        call = RetrofitFactory.createRetrofitService(StoreApiService.class).moveToHope(mResponseData.cartId, idArray);
        call.enqueue(mListDealResult);
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.showLoading();
        }
    }

    // 结算
    public void payMoney(Context context, RecyCommonAdapterType adapterType) {
        if (PatchProxy.proxy(new Object[]{context, adapterType}, this, changeQuickRedirect, false, 20768, new Class[]{Context.class, RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        List<Object> data = adapterType.getData();
        // A null row means every checked row is collected, for example ids [5, 9] when those two
        // rows are checked.
        Integer[] idArray = getItemSelect(null, data);
        if (idArray == null || idArray.length == 0) {
            ToastUtil2.toast("请选择商品");
            return;
        }
        // Checks only the checked rows. A row with number 1 and minNumber 2 blocks checkout with a
        // toast, and nothing is reported or opened.
        for (Object item : data) {
            if (item instanceof ShoppingBusinessBean) {
                ShoppingBusinessBean bean = ((ShoppingBusinessBean) item);
                if (bean.checked && bean.number < bean.minNumber) {
                    ToastUtil2.toast("有商品未满足最小购买数量");
                    return;
                }
            }
        }
        // The click report includes how many items were selected, for example "2" for ids [5, 9].
        new ModuleClickEvent("41611").action()
                .put("option_num", String.valueOf(idArray.length)).post();
        // 处理支付流转
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        // No item ids go to checkout. The snapshot's settleSchema is opened as it is, so checkout
        // relies on the selection the server already holds.
        RouteNavigator.openScheme(context, mResponseData.settleSchema);
    }

    // 移除商品
    public void remove(final Context context, ShoppingBusinessBean bean,
                       int position, RecyCommonAdapterType adapterType) {
        if (PatchProxy.proxy(new Object[]{context, bean, new Integer(position), adapterType}, this, changeQuickRedirect, false, 20769, new Class[]{Context.class, ShoppingBusinessBean.class, Integer.TYPE, RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        // A row passed in removes just that item. Null removes every checked row, and the toast
        // appears when none is checked.
        final Integer[] idArray = getItemSelect(bean, adapterType.getData());
        if (idArray == null || idArray.length == 0) {
            ToastUtil2.toast("请选择商品");
            return;
        }
        // In manager mode the user must confirm before anything is removed. In normal mode the
        // remove request is sent straight away.
        if (mShoppingCartBottomView != null && mShoppingCartBottomView.getIsManager()) {
            ConfirmDialog.create(context, "是否确认删除？", "取消", (dialog, which) -> {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 20778, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    },
                    "确认", (dialog, which) -> {
                        if (PatchProxy.proxy(new Object[]{idArray, dialog, new Integer(which)}, this, changeQuickRedirect, false, 20777, new Class[]{Integer[].class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // Sends the same request as the non-manager branch, using the idArray
                        // captured before the dialog opened.
                        call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartRemove(mResponseData.cartId, idArray);
                        call.enqueue(mListDealResult);
                        if (mStoreShoppingCartActivity != null) {
                            mStoreShoppingCartActivity.showLoading();
                        }
                    }).show();
        } else {
            call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartRemove(mResponseData.cartId, idArray);
            call.enqueue(mListDealResult);
            if (mStoreShoppingCartActivity != null) {
                mStoreShoppingCartActivity.showLoading();
            }
        }
    }

    /**
     * Builds the id list for an action. A non-null bean always gives a single-element array with
     * its itemId. Otherwise the method returns null for a null or empty list, or the itemIds of
     * checked ShoppingBusinessBean entries in list order. For example, rows [A checked id 5, a
     * non-bean row, B unchecked id 7, C checked id 9] give [5, 9]. If nothing is checked, the
     * result is an empty array rather than null.
     */
    private Integer[] getItemSelect(ShoppingBusinessBean bean, List<Object> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean, list}, this, changeQuickRedirect, false, 20770, new Class[]{ShoppingBusinessBean.class, List.class}, Integer[].class);
        if (proxyResult.isSupported) {
            return (Integer[]) proxyResult.result;
        }
        Integer[] idArray;
        if (bean != null) {
            idArray = new Integer[]{bean.itemId};
        } else {
            if (CollectionUtil2.isEmpty(list)) {
                return null;
            }
            List<Integer> selectList = new ArrayList<>();
            for (Object item : list) {
                if (!(item instanceof ShoppingBusinessBean)) {
                    continue;
                }
                ShoppingBusinessBean orderProductBean = (ShoppingBusinessBean) item;
                if (orderProductBean == null) {
                    continue;
                }
                if (orderProductBean.checked) {
                    selectList.add(orderProductBean.itemId);
                }
            }
            idArray = selectList.toArray(new Integer[selectList.size()]);
        }
        return idArray;
    }

    // 修改数量
    public void modifyNumber(final ShoppingBusinessBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(position)}, this, changeQuickRedirect, false, 20771, new Class[]{ShoppingBusinessBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        // Sends bean.modifyNumber, which the caller must set before calling. bean.number is left
        // unchanged, so the displayed count changes only after the refresh.
        call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartModifyNumber(mResponseData.cartId, bean.itemId, bean.modifyNumber);
        call.enqueue(mSingleDealResult);
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.showLoading();
        }
    }

    // 选中/不选中
    public void select(ShoppingBusinessBean bean, int position, RecyCommonAdapterType adapterType) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(position), adapterType}, this, changeQuickRedirect, false, 20772, new Class[]{ShoppingBusinessBean.class, Integer.TYPE, RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData) {
            return;
        }
        // 如果在管理状态
        if (mShoppingCartBottomView != null && mShoppingCartBottomView.getIsManager()) {
            upBottomView(adapterType.getData(), null, -1, null);
            return;
        }
        // The endpoint is chosen from the current flag: an unchecked row is selected and a checked
        // row is unselected. The local flag is not flipped; the new state arrives with the
        // refresh.
        if (!bean.checked) {
            call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartSelect(mResponseData.cartId, bean.itemId);
        } else {
            call = RetrofitFactory.createRetrofitService(StoreApiService.class).shoppingCartUnSelect(mResponseData.cartId, bean.itemId);
        }
        call.enqueue(mSingleDealResult);
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.showLoading();
        }
    }

    /**
     * Forwards the values to the activity's bottom bar. It does nothing if the activity reference
     * is null.
     */
    private void upBottomView(List<Object> list, String text, int limitNum,
                              String freeString) {
        if (PatchProxy.proxy(new Object[]{list, text, new Integer(limitNum), freeString}, this, changeQuickRedirect, false, 20773, new Class[]{List.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mStoreShoppingCartActivity != null) {
            mStoreShoppingCartActivity.upBottomView(list, text, limitNum, freeString);
        }
    }

    // 显示优惠券明细
    public void showCouponDetail(Activity activity, ShoppingCartBottomView bottomView) {
        if (PatchProxy.proxy(new Object[]{activity, bottomView}, this, changeQuickRedirect, false, 20774, new Class[]{Activity.class, ShoppingCartBottomView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mResponseData || bottomView == null) {
            return;
        }
        // The popup is created once, with the first activity passed in, and reused for the
        // lifetime of this presenter.
        if (null == mPopWindow) {
            mPopWindow = new ShoppingCouponPopWindow(activity);
        }
        // Stops a second tap from rebinding or showing the popup again while it is already open.
        if (mPopWindow.isShowing()) {
            return;
        }
        // Binds the data each time the popup is shown, so it always reflects the latest snapshot.
        mPopWindow.bindData(mResponseData);
        mPopWindow.show(bottomView);
        // Registered after show and replaced on every call. When the popup closes, the bottom view
        // is told through dismissPop.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20783, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                bottomView.dismissPop();
            }
        });
    }

    /**
     * Opens the coupon list dialog unless one is already showing. A new dialog is built each time,
     * and closing it reloads the cart through refreshData. Unlike the other actions, this one does
     * not need the cart snapshot.
     */
    public void showCouponList(StoreShoppingCartActivity activity, FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentManager}, this, changeQuickRedirect, false, 20775, new Class[]{StoreShoppingCartActivity.class, FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (storeCouponListDialog != null && storeCouponListDialog.isShowing()) {
            return;
        }
        storeCouponListDialog = new StoreCouponListDialog.Builder().build(new StoreCouponListDialog.StoreCouponHandler(
                activity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20784, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onDialogDismiss();
                if (mStoreShoppingCartActivity != null) {
                    mStoreShoppingCartActivity.refreshData();
                }
            }
        }, activity);
        // 优惠券弹框曝光
        new ViewEvent("41971").post();
        // Loading is shown before showDialog. In this code, the only way it is cleared is the
        // refreshData that runs when the dialog is dismissed.
        if (activity != null) {
            activity.showLoading();
        }
        storeCouponListDialog.showDialog(fragmentManager, 0, activity);
    }

    /**
     * Only the last enqueued request is cancelled. Earlier ones can still finish and call back
     * into the activity.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (call != null) {
            call.cancel();
        }
    }
}
