/*
 * One process step, made of an icon string and a name, both nullable.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

data class ProcessItem(
    val icon: String?,
    val name: String?
)
