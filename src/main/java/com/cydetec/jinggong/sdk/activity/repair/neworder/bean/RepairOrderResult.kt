/*
 * Defines a repair-order result that can be written to and read back from a Parcel, plus the
 * REPAIR_ORDER_RESULT key string. The Parcel constructor and writeToParcel must stay in step,
 * since both handle buttonText, imageUrl, orderInfo, orderProcess, subTitle and title in that
 * order. Nested objects are written by their own writeToParcel and read back by their own
 * creators. CREATOR rebuilds instances from a Parcel.
 */
@file:JvmName("RepairOrderResultKt")

package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

const val REPAIR_ORDER_RESULT = "repair_order_result"

data class RepairOrderResult(
    val buttonText: String?,
    val imageUrl: String?,
    val orderInfo: OrderInfo?,
    val orderProcess: List<OrderProcess?>?,
    val subTitle: String?,
    val title: String?
) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcelableCreator<OrderInfo>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) {
            // The element count comes right after the list flag, so a two-element list [x, null]
            // is written as 1, 2, 1, then x, then 0.
            val size = parcel.readInt()
            ArrayList<OrderProcess?>(size).apply {
                repeat(size) {
                    // A per-element flag of 0 restores a null entry, so nulls inside the list
                    // survive the round trip.
                    add(if (parcel.readInt() != 0) parcelableCreator<OrderProcess>().createFromParcel(parcel) else null)
                }
            }
        } else null,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonText)
        parcel.writeString(imageUrl)
        if (orderInfo != null) {
            parcel.writeInt(1)
            orderInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // A null list is written as a single 0 and an empty list as 1, 0, so the reader can tell
        // the two apart.
        if (orderProcess != null) {
            parcel.writeInt(1)
            parcel.writeInt(orderProcess.size)
            orderProcess.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(subTitle)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepairOrderResult> {
        override fun createFromParcel(parcel: Parcel): RepairOrderResult {
            return RepairOrderResult(parcel)
        }

        override fun newArray(size: Int): Array<RepairOrderResult?> {
            return arrayOfNulls(size)
        }
    }
}
