/*
 * Fills the header values from the device and app at construction, except platform. Each value is
 * read once, and later changes show only if a property is reassigned.
 */
package com.ke.shadow.common.http.bean

import android.content.Context
import com.cydetec.common.utils.device.DeviceUtil
import com.cydetec.common.utils.system.AppUtil
import com.cydetec.common.utils.system.SysUtil

class SdkHttpHeader(context: Context) : HttpHeader() {
    override var deviceId: String = DeviceUtil.getDeviceID(context)
    override var platform = "android"
    override var channel: String = AppUtil.getMetaDataValue(context, "channel")
    override var osVersion: String? = SysUtil.getSysVersion(context)
    override var appVersion: String = AppUtil.getVersionName(context)
    override var innerVersion: String = AppUtil.getVersionCode(context)
    override var packageName: String = AppUtil.getPackageName(context)
}
