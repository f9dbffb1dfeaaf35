/*
 * Maps server invoice status codes 1, 2, 4 and 21 to states; parseFromInt returns NOT_START for
 * any other code.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice

enum class InvoiceStatus(val value: Int) {
    // 开票未开始
    NOT_START(1),

    // 开票申请中
    INVOICING(2),

    // 已开票
    INVOICED(4),

    // 发票作废
    INVALID(21);

        companion object {
        fun parseFromInt(intValue: Int): InvoiceStatus {
            var ret = values().firstOrNull { it.value == intValue }
            return ret ?: NOT_START
        }
    }
}
