/*
 * Holds a single name, which is empty when not supplied.
 */
package com.cydetec.jinggong.sdk.base.net.bean

data class TestBean(
    val name:String = ""
)
