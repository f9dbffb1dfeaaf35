/*
 * Holds one invoice's amount, description, id, status, link, trade name and trade type. Every
 * field is nullable and has a default.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.invoice

data class InvoiceDetailBean (
    //金额
    val invoiceAmount:String? = "",
    //描述
    val invoiceExplain:String? = "",
    //id
    val invoiceId:String? = "",
    //状态
    val invoiceStatus:Int? = 0,
    //链接
    val invoiceUrl:String? = "",
    //名称
    val tradeName:String? = "",
    val tradeType:String? = ""
)
