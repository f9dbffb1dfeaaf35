/*
 * A Serializable set of request header values with defaults, where every property is open so
 * subclasses can supply real values.
 */
package com.ke.shadow.common.http.bean

import java.io.Serializable

open class HttpHeader : Serializable {
    open var deviceId = "unknown"
    open var platform = "android"
    open var channel = "channel"
    open var osVersion: String? = "1.0"

    //业务版本
    open var appVersion = "1.0"

    //内部版本
    open var innerVersion = "0"
    open var packageName = "unknown"
}
