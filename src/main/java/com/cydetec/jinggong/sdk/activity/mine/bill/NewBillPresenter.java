/*
 * Loads the bill data for NewBillActivity through the base refresh presenter, turns it into list
 * items, and starts payment for a single fund. sendRequest sends the query and hands the callback
 * to the call. extractData then fills the list and tells the activity whether invoice application
 * is allowed. changeFundType and startPay both read mResponseData, the response held by the base
 * presenter, so they only have data to work on once a response has arrived.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.NewBillItemHelper;
import com.cydetec.jinggong.sdk.activity.mine.pay.PayActivity;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.List;

public class NewBillPresenter extends CostRefreshStatePresenter<NewBillBean, BaseItemDto> {

    /**
     * Used only to forward the invoice flag; extractData checks it for null before using it.
     */
    private NewBillActivity mNewBillActivity;

    public NewBillPresenter(PullRefreshRecycleView refreshView, NewBillActivity activity) {
        super(activity, refreshView);
        this.mNewBillActivity = activity;
    }

    @Override
    public void extractData(NewBillBean responseData, List<BaseItemDto> itemList) {
        // The helper gets -1 as the index here, while changeFundType passes the index the user
        // picks, so the first load and a later switch build items the same way.
        itemList.addAll(NewBillItemHelper.extractData(responseData, -1));

        if (mNewBillActivity != null) {
            mNewBillActivity.showApplyInvoice(responseData.enableApplyInvoice);
        }
    }

    public void changeFundType(int index) {
        if (mRefreshView != null && mRefreshView.getAdapter() != null) {
            // Rebuilds the adapter's items from the cached response without sending a new request;
            // if the view or adapter is missing, the call does nothing.
            mRefreshView.getAdapter().replaceData(NewBillItemHelper.extractData(mResponseData, index));
        }
    }

    @Override
    public LinkCall sendRequest(int requestCount, LinkCallbackAdapter<BaseResultDataInfo<NewBillBean>> callback) {
        LinkCall<BaseResultDataInfo<NewBillBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).queryNewbill();
        call.enqueue(callback);
        // Raises the inherited monitorRequestCount once for each request sent.
        monitorRequestCount++;
        return call;
    }

    public void pay(Context context, NewBillBean.FundList fund) {
        startPay(fund, context);
    }

    public void startPay(NewBillBean.FundList fund, Context context) {
        // Returns silently unless both the fund and the loaded response exist, because the
        // extra-balance fields below come from the response.
        if (fund == null || mResponseData == null) {
            return;
        }
        BillBean.ToBePaidFundListBean data = new BillBean.ToBePaidFundListBean();
        data.toBePaidAmount = fund.toBePaidAmount;
        data.paidAmount = fund.paidAmount;
        data.decoratePaymentOrderId = fund.decoratePaymentOrderId;
        data.decorateFundId = fund.decorateFundId;
        data.fundAmount = fund.fundAmount;
        // The fund's status goes into the order-status field of the payment bean, while the two
        // balance fields below come from the whole response rather than from the fund.
        data.decoratePaymentOrderStatus = fund.fundStatus;
        data.fundName = fund.fundName;
        data.extraAccountBalance = mResponseData.tobeRefundTotalAmount;
        data.extraBalanceTips = mResponseData.tobeRefundTotalAmountExplain;
        data.enableExtraBalance = fund.enableExtraBalance;
        PayActivity.actionStartNormal(context, data);
    }

    @Override
    public View createEmptyView() {
        View emptyView = super.createEmptyView();
        // Relies on the base empty view containing the libcore title id; only the text of that
        // title is changed.
        TextView title = emptyView.findViewById(com.ke.libcore.R.id.title);
        title.setText(R.string.decorate_bill_empty);
        return emptyView;
    }

    @Override
    public String buildCacheKey(LinkCall call) {
        return null;
    }
}
