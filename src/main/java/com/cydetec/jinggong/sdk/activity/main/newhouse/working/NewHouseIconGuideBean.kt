/*
 * Holds mutable icon type strings; toString returns Any's default, not the data-class field
 * listing.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working

import com.videogo.openapi.annotation.Serializable

@Serializable
data class NewHouseIconGuideBean(
    var iconTypeList: MutableList<String> = mutableListOf<String>()
) {
    override fun toString(): String = super.toString()
}
