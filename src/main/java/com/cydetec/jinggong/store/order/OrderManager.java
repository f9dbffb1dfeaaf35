/*
 * Runs order actions from a screen: cancel behind a confirm dialog, confirm receipt, and a refund
 * check that re-reads the order before routing. One process-wide instance holds a single loading
 * dialog. Each action shows that dialog before its request and hides it in the response callback.
 * Cancel and confirm pass a boolean result to their callbacks and report failures as toasts, using
 * the server message or a generic string.
 */
package com.cydetec.jinggong.store.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;

public class OrderManager {

    /**
     * Created eagerly when the class loads; get returns this same instance every time.
     */
    private static OrderManager sInstance = new OrderManager();

    private OrderManager() {
    }

    public static OrderManager get() {
        return sInstance;
    }

    /**
     * Shared by all actions and bound to the Context of the first showLoading call after it was
     * last cleared. If two requests overlap, the first response dismisses and clears it for both.
     */
    private LoadingProgressDialog mProgressDialog;

    /**
     * Returns silently on a null activity or an empty id. Only the confirm button sends the
     * request; the cancel button just closes the dialog and never calls the callback.
     */
    public void cancelOrder(final Activity activity, final String orderId, final OrderCancelCallback callback) {
        if (activity == null || TextUtils.isEmpty(orderId)) {
            return;

        }


        ConfirmDialog.create(activity, "是否确认取消", "取消",
                (dialog, which) -> {
                    dialog.dismiss();
                },
                "确认",
                (dialog, which) -> {
                    // Loading is shown and the request is enqueued before the dialog is dismissed;
                    // the result arrives later in onResponse.
                    showLoading(activity);
                    RetrofitFactory.createRetrofitService(StoreApiService.class)
                            .cancelOrder(orderId)
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Object>>() {
                                @Override
                                public void onResponse(BaseResultDataInfo<Object> response, Throwable t, LinkCall call) {
                                    super.onResponse(response, t, call);
                                    // Hidden before any outcome handling, so every path, including
                                    // a null response, clears it.
                                    hideLoading();

                                    // A null response gets the generic message. An unsuccessful
                                    // one shows the server message, or the generic one when that
                                    // message is empty.
                                    if (null == response) {
                                        ToastUtil2.toast(R.string.something_wrong);
                                    } else {
                                        if (!response.isSuccess()) {
                                            if (TextUtils.isEmpty(response.message)) {
                                                ToastUtil2.toast(R.string.something_wrong);
                                            } else {
                                                ToastUtil2.toast(response.message);
                                            }
                                        }
                                    }

                                    // Success needs a non-null, successful response. The callback
                                    // runs on every outcome with this flag, after any toast.
                                    boolean success = null != response && response.isSuccess();
                                    if (success) {
                                        ToastUtil2.toast("取消成功");
                                    }
                                    if (callback != null) {
                                        callback.onCancel(success);
                                    }
                                }
                            });
                    dialog.dismiss();
                })
                .show();
    }

    public interface OrderCancelCallback {
        /**
         * Receives true only when the server reported success.
         */
        void onCancel(boolean isSuccess);
    }

    /**
     * Same flow as cancelOrder without a confirmation step: the request starts at once.
     */
    public void confirmOrder(final Activity activity, final String orderId, final OrderConfirmCallback callback) {
        if (activity == null || TextUtils.isEmpty(orderId)) {
            return;

        }

        showLoading(activity);
        RetrofitFactory.createRetrofitService(StoreApiService.class)
                .confirmOrder(orderId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Object>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Object> response, Throwable t, LinkCall call) {
                        super.onResponse(response, t, call);
                        hideLoading();

                        if (null == response) {
                            ToastUtil2.toast(R.string.something_wrong);
                        } else {
                            if (!response.isSuccess()) {
                                if (TextUtils.isEmpty(response.message)) {
                                    ToastUtil2.toast(R.string.something_wrong);
                                } else {
                                    ToastUtil2.toast(response.message);
                                }
                            }
                        }

                        boolean success = null != response && response.isSuccess();
                        if (success) {
                            ToastUtil2.toast("已确认收货");
                        }
                        if (callback != null) {
                            // Fires for failures too, passing false.
                            callback.onResponse(success);
                        }
                    }
                });
    }

    public interface OrderConfirmCallback {
        void onResponse(boolean isSuccess);
    }

    /**
     * Guards on activity, orderId, itemOrderId and status. schema is not checked and goes to the
     * router as given.
     */
    public void refundOrder(final Activity activity, String orderId, String itemOrderId, String status, String schema) {
        if (activity == null || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(itemOrderId) || TextUtils.isEmpty(status)) {
            return;

        }
        showLoading(activity);
        // Fetches the order detail so its current status can be compared with the status argument.
        RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getOrderDetail(orderId, itemOrderId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<OrderDetailResponse>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<OrderDetailResponse> response, Throwable t, LinkCall call) {
                        super.onResponse(response, t, call);
                        hideLoading();

                        // Only a successful response whose data status differs from the argument
                        // blocks navigation with a toast. Example: fetched "A" against argument
                        // "A" opens the schema, while "B" against "A" shows the toast. A null or
                        // failed response, or null data, also opens the schema.
                        if (null != response && response.isSuccess() && null != response.data &&
                                !TextUtils.equals(response.data.status, status)) {
                            ToastUtil2.toast("商家已接单，暂不支持退款");
                        } else {
                            RouteNavigator.openScheme(activity, schema);
                        }
                    }
                });
    }

    /**
     * Reuses the existing dialog when there is one and returns early if it is already showing, so
     * repeated calls show it once.
     */
    public void showLoading(Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(context);
        }
        if (mProgressDialog.isShowing()) {
            return;

        }
        if (null != mProgressDialog) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses and drops the dialog, so the next showLoading builds a fresh one with its own
     * Context. Does nothing when no dialog exists.
     */
    public void hideLoading() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
