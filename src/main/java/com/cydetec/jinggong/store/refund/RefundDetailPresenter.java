/*
 * Fetches the refund detail for one order id and flattens it into list items in a fixed order:
 * progress header, order info, refund info, then a contact-customer-service row. Each part is
 * skipped when it is null, or when the schema is empty, so the list holds from zero to four items.
 * Item types come from the RefundDetailActivity constants, matching the wraps registered there.
 * The page number is ignored, so each refresh issues the same single request.
 */
package com.cydetec.jinggong.store.refund;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;

import java.util.List;

public class RefundDetailPresenter extends RefreshStatePresenter<RefundDetailPageBean, BaseItemDto> {
    private String mOrderId;

    public RefundDetailPresenter(PullRefreshRecycleView iView, String orderId) {
        super(iView);
        mOrderId = orderId;
    }

    @Override
    public void extractData(RefundDetailPageBean data, List<BaseItemDto> dataList) {
        if (data != null) {
            if (data.progressInfoVo != null) {
                data.progressInfoVo.setItemType(RefundDetailActivity.TYPE_HEADER);
                dataList.add(data.progressInfoVo);
            }
            if (data.orderInfoVo != null) {
                data.orderInfoVo.setItemType(RefundDetailActivity.TYPE_ORDER_INFO);
                dataList.add(data.orderInfoVo);
            }
            if (data.refundInfoVo != null) {
                // Refund info shares the order info type, since both are InfoItemBean and render
                // with the same wrap.
                data.refundInfoVo.setItemType(RefundDetailActivity.TYPE_ORDER_INFO);
                dataList.add(data.refundInfoVo);
            }

            // The schema is a bare string in the response, so it is wrapped in a new bean to
            // become a list item; an empty schema means no contact row.
            if (!TextUtils.isEmpty(data.imSchema)) {
                ContactCustomerServiceBean customerServiceBean = new ContactCustomerServiceBean();
                customerServiceBean.schema = data.imSchema;
                customerServiceBean.setItemType(RefundDetailActivity.TYPE_CONTACT_CUSTOMER_SERVICE);
                dataList.add(customerServiceBean);
            }
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<RefundDetailPageBean>> callback) {
        LinkCall<BaseResultDataInfo<RefundDetailPageBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .refundDetail(mOrderId);

        call.enqueue(callback);
        return call;
    }

    @Override
    public String buildCacheKey(LinkCall dto) {
        return null;
    }
}
