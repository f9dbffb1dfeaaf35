/*
 * Invoice list row data with blank-string defaults; the subclasses differ only in the item type
 * each reports.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.bean

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto

open class BaseInvoiceListBean(
    var decorateOrderId: String? = "",
    var invoiceAmount: String = "",
    var invoiceExplain: String = "",
    var invoiceId: String = "",
    var invoiceUrl: String = "",
    var tradeName: String = "",
    var tradeType: String = ""
) : BaseItemDto() {

}
