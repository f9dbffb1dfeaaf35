/*
 * One parcelable process step: finish time, icon, name and a nullable integer status.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderProcess(val finishedTime : String?, val icon : String?, val name : String?, val status : Int?) : Parcelable
