package com.cydetec.jinggong.sdk.activity.mine.invoice

// 开票未开始
const val TYPE_INVOICE_NOT_START = 0

// 开票申请中
const val TYPE_INVOICE_INVOICING = 1

// 已开票
const val TYPE_INVOICE_INVOICED = 2

// 发票作废
const val TYPE_INVOICE_INVALID = 3
