/*
 * Loads the refund application page data for one order kind and order id, and turns it into a
 * single list item. It also submits refund applications. A submit shows a progress dialog on the
 * activity, posts the request, and dismisses the dialog in the callback. Success needs the success
 * flag, non-null data and a true result; it then toasts, posts an order-list refresh event and
 * finishes the activity. Any other answer toasts the server message.
 */
package com.cydetec.jinggong.store.refund;

import com.ke.libcore.base.support.event.OrderListRefreshEvent;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;

import java.util.List;

/**
 * 退款申请
 */

public class RefundApplyPresenter extends RefreshStatePresenter<RefundApplyPageBean, BaseItemDto> {
    /**
     * The activity, used for the progress dialog and to close the screen after success.
     */
    private RefundApplyActivity mView;
    private String mOrderKind;
    private String mOrderId;

    public RefundApplyPresenter(PullRefreshRecycleView iView, RefundApplyActivity view, String orderKind, String orderId) {
        super(iView);
        mView = view;
        mOrderKind = orderKind;
        mOrderId = orderId;
    }

    /**
     * orderNo comes from the caller; the page wrap passes its own order id, not this presenter's
     * field.
     */
    public void applyRefund(String note, String orderNo, String reason, String refundAmount) {
        mView.showProcessDialog();
        RefundApplyReqBean refundApplyRequest = new RefundApplyReqBean();
        refundApplyRequest.note = note;
        refundApplyRequest.orderNo = orderNo;
        refundApplyRequest.reason = reason;
        refundApplyRequest.refundAmount = refundAmount;

        RetrofitFactory.createRetrofitService(StoreApiService.class)
                .applyRefund(refundApplyRequest)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<RefundApplyRespBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<RefundApplyRespBean> entity, Throwable throwable, LinkCall call) {
                        // The throwable is not inspected; a failure with no entity reaches the
                        // null branch.
                        handleApplyRefundResult(entity);
                    }
                });
    }

    private void handleApplyRefundResult(BaseResultDataInfo<RefundApplyRespBean> entity) {
        // Dismissed before any check, so every outcome closes the dialog.
        mView.dismissProcessDialog();
        if (entity == null) {
            ToastUtil2.toast("操作失败 (entity == null)");
            return;
        }

        if (entity.isSuccess() && entity.data != null && entity.data.result) {
            ToastUtil2.toast("申请退款成功");
            EventBusTool.post(new OrderListRefreshEvent());
            mView.finish();
        } else {
            ToastUtil2.toast(entity.message);
        }
    }

    @Override
    public void extractData(RefundApplyPageBean data, List<BaseItemDto> dataList) {
        if (data != null) {
            // The whole page is one item tagged type 1 so the adapter can pick its view; a null
            // response adds nothing.
            data.setItemType(1);
            dataList.add(data);
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<RefundApplyPageBean>> callback) {
        // page is ignored, so each refresh makes the same single request.
        LinkCall<BaseResultDataInfo<RefundApplyPageBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getRefundApplyPageConfig(mOrderKind, mOrderId);

        call.enqueue(callback);
        return call;
    }

    @Override
    public String buildCacheKey(LinkCall dto) {
        return null;
    }
}
