/*
 * Holds a title and a list of process steps; every field is nullable.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

data class Process(
    val processList: List<ProcessItem>?,
    val title: String?
)
