/*
 * Invoice row subclass that reports item type 1.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.bean

class InvoicingInvoiceBean : BaseInvoiceListBean() {

    override fun getItemType(): Int {
        return 1
    }
}
