/*
 * Groups the nullable values for a new repair order, such as categories, available dates, phone
 * and a Process. Only maxCharNum has a default, 0, so it may be left out.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

data class RepairOrderConfigBean(
    val address: String?,
    val availableDate: List<AvailableDate>?,
    val cateInfo: List<CateInfo>?,
    val cateTitle: String?,
    val inputPlaceholder: String?,
    val maxCharNum: Int? = 0,
    val phone: String?,
    val process: Process?,
    val processButtonText: String?,
    val title: String?
)
