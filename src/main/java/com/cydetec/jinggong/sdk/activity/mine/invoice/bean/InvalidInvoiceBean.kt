/*
 * Invoice row subclass that reports item type 3.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.bean

class InvalidInvoiceBean :BaseInvoiceListBean(){

    override fun getItemType(): Int {
        return 3
    }
}
