/*
 * Carries an optional write-off message, which is null when absent.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine.invoice

data class InvalidResultBean(
    val writeOffMessage:String? = null
)
