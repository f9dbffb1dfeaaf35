/*
 * Holds one log entry as display-ready text: level label, level colour, type label and
 * description. The raw value comes as a string and as a nested ValueBean with thread, class,
 * method, time and params. Both classes implement Serializable.
 */
package com.cydetec.ljlog.logmapping

import java.io.Serializable

class KeLogBean : Serializable {

    var keLogLeveStr: String? = null
    var keLogLevelColor: String? = null
    var keLogTypeStr: String? = null
    var keLogDesc: String? = null
    var subType: String? = null
    var value: String? = null
    var valueBean: ValueBean? = null

    /**
     * Because ValueBean is inner, each instance keeps a reference to its KeLogBean, and
     * serializing it also writes that outer bean.
     */
    inner class ValueBean:Serializable {
        var threadName: String? = null
        var logDesc: String? = null
        var time: String? = null
        var className: String? = null
        var method: String? = null
        var params: Any? = null
    }
}
