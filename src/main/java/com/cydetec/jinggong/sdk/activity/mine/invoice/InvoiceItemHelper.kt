/*
 * Turns an InvoiceListBean into list rows: each owner invoice detail becomes a bean subclass
 * chosen by its parsed status, filled with the detail's fields and the list's order id. The
 * TYPE_INVOICE_* constants are the view-type keys under which InvoiceActivity registers a row wrap
 * for each state.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.BaseInvoiceListBean
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvalidInvoiceBean
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicedInvoiceBean
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicingInvoiceBean
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.NotStartInvoiceBean
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceDetailBean
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceListBean

// 开票未开始
const val TYPE_INVOICE_NOT_START = 0

// 开票申请中
const val TYPE_INVOICE_INVOICING = 1

// 已开票
const val TYPE_INVOICE_INVOICED = 2

// 发票作废
const val TYPE_INVOICE_INVALID = 3

object InvoiceItemHelper {
    fun extractData(data: InvoiceListBean?): List<BaseItemDto> {
        var ret: MutableList<BaseItemDto> = mutableListOf()
        // A null response yields an empty list rather than an error.
        if (data == null) return ret;

        data.ownerInvoiceManagementDetail.forEach {
            val type: InvoiceStatus =
                InvoiceStatus.parseFromInt(it.invoiceStatus?.toInt() ?: 0)
            var bean = initValueByType(type, data.decorateOrderId ?: "", it)
            ret.add(bean)
        }
        return ret
    }

    private fun initValueByType(
        type: InvoiceStatus,
        currentDecorateOrderId: String,
        detailBean: InvoiceDetailBean
    ): BaseInvoiceListBean {
        val ret: BaseInvoiceListBean = when (type) {
            InvoiceStatus.NOT_START -> NotStartInvoiceBean()
            InvoiceStatus.INVOICING -> InvoicingInvoiceBean()
            InvoiceStatus.INVOICED -> InvoicedInvoiceBean()
            InvoiceStatus.INVALID -> InvalidInvoiceBean()
        }
        // Every nullable detail field is replaced by an empty string, and each row carries the
        // same list-level decorateOrderId.
        return ret.apply {
            decorateOrderId = currentDecorateOrderId
            invoiceAmount = detailBean.invoiceAmount ?: ""
            invoiceExplain = detailBean.invoiceExplain ?: ""
            invoiceId = detailBean.invoiceId ?: ""
            invoiceUrl = detailBean.invoiceUrl ?: ""
            tradeName = detailBean.tradeName ?: ""
            tradeType = detailBean.tradeType ?: ""
        }
    }
}
