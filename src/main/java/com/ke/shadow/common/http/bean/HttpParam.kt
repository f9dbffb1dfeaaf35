package com.ke.shadow.common.http.bean

import java.io.Serializable

/**
 * What a cloud config request asks for: the conditions the server picks configs by (only the
 * non-empty ones are sent), whether to use the test host, and whether updates are on at all.
 */
open class HttpParam : Serializable {
    /** Sends the request to the test host instead of the online one. */
    open var isDebug = false

    /** When false, CloudConfigManager.requestConfig sends nothing. */
    open var isAvailable = true
    open var cityId: String? = null
    open var userId: String? = null
    open var companyCode: String? = null
    open var regionCode: String? = null
    open var positionCode: String? = null
}
