/*
 * Invoice row subclass that reports item type 2.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.bean

class InvoicedInvoiceBean : BaseInvoiceListBean() {


    override fun getItemType(): Int {
        return 2
    }
}
