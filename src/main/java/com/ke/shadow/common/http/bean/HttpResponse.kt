/*
 * A generic reply envelope holding an error code and message, a version and the payload.
 */
package com.ke.shadow.common.http.bean

import java.io.Serializable

class HttpResponse<T> : Serializable {
    var error_code = 0
    var error_msg: String? = null
    var version: Long? = null
    var data: T? = null
}
