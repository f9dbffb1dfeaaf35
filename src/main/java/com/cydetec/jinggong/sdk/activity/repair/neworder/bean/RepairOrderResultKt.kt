@file:JvmName("RepairOrderResultKt")

package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

const val REPAIR_ORDER_RESULT = "repair_order_result"
