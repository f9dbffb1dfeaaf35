/*
 * Carries one repair report to the submit call; the three category levels default to "0", the text
 * fields default to empty, and the image list must always be given.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

data class RepairReportBean(
    var cateLevelOne: String? = "0",
    var cateLevelTwo: String? = "0",
    var cateLevelThree: String? = "0",
    var cateLevelTwoName: String? = "",
    var problemDescription: String? = "",
    var exceptDoorTime: String? = "",
    var phone: String? = "",
    var problemImgList: List<String?>?,
    var projectOrderId: String? = ""
)
