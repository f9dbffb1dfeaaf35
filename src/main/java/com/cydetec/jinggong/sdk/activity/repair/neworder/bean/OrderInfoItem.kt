/*
 * One parcelable label-value pair, a row inside an order info list.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderInfoItem(val field: String?, val value: String?) : Parcelable
