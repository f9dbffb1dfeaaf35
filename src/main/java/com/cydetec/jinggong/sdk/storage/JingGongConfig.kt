package com.cydetec.jinggong.sdk.storage

import com.ke.skel.prefs.PrefDelegate as ExcelData

object JingGongConfig {
    var isFirstShowPriceDictionary by ExcelData(true)
    //新房 icon 引导内容
    var newHouseIconGuideBean by ExcelData("")
}
