/*
 * Titled parcelable list of field-value rows for passing through Android bundles.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderInfo(val list: List<OrderInfoItem?>?, val title: String?) : Parcelable
