/*
 * Pairs a decoration order id with its invoice details; the list is empty by default.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.invoice

data class InvoiceListBean(
    val decorateOrderId:String? = "",
    val ownerInvoiceManagementDetail: ArrayList<InvoiceDetailBean> = arrayListOf()
)
