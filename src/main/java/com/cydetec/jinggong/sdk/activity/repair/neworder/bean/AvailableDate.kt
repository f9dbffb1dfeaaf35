/*
 * Nullable date value with its display text and weekday label.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

data class AvailableDate(val date: String?, val dateText: String?, val dateWeek: String?)
