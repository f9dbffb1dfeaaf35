/*
 * Holds two app settings through PrefDelegate, defaulting to true and an empty string.
 */
package com.cydetec.jinggong.sdk.storage

import com.ke.skel.prefs.PrefDelegate

object JingGongConfig {
    var isFirstShowPriceDictionary by PrefDelegate(true)
    //新房 icon 引导内容
    var newHouseIconGuideBean by PrefDelegate("")
}
