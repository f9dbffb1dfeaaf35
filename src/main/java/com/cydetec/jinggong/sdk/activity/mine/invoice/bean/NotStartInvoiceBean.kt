/*
 * Invoice row subclass that reports item type 0.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.bean

class NotStartInvoiceBean : BaseInvoiceListBean() {

    override fun getItemType(): Int {
        return 0
    }
}
