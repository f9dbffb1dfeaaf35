/*
 * Loads the invoice list for one decoration order through the refresh presenter base: sendRequest
 * enqueues the API call and extractData appends the helper's rows. pageNo is not sent, so each
 * request fetches the whole list, and buildCacheKey returns no key.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceListBean
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService

class InvoicePresenter(
    contentView: PullRefreshRecycleView,
    var decorateOrderId: String
) : RefreshStatePresenter<InvoiceListBean, BaseItemDto>(contentView) {

    override fun sendRequest(
        pageNo: Int,
        callback: LinkCallbackAdapter<BaseResultDataInfo<InvoiceListBean>>
    ): LinkCall<*> {
        // A blank id, such as the empty projectId InvoiceActivity passes when the extra is
        // missing, is replaced by the current project's order id and kept for later requests.
        if (decorateOrderId.isBlank()) {
            decorateOrderId = IndexConfigLoader.getInstance().currentProjectOrderId
        }
        return RetrofitFactory.createRetrofitService(JingGongApiService::class.java)
            .getInvoiceList(decorateOrderId).apply {
                enqueue(callback)
            }
    }

    override fun buildCacheKey(call: LinkCall<*>?): String? {
        return null
    }

    override fun extractData(data: InvoiceListBean?, listItems: MutableList<BaseItemDto>) {
        if (data != null) {
            listItems.addAll(InvoiceItemHelper.extractData(data))
        }
    }
}
