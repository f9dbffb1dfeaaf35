/*
 * Holds an invoice URL, nullable and defaulting to an empty string.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.invoice

data class InvoiceUrlBean (
    val invoiceUrl :String? = "",
)
