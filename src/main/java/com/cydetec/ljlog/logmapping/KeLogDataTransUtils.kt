/*
 * Turns log level and type codes, given as strings such as "1", into Chinese labels and hex colour
 * strings. It also formats a millisecond timestamp string as a readable date. The helpers live on
 * the companion object and keep no state. The three code mappers fall back to a default for codes
 * they do not match.
 */
package com.cydetec.ljlog.logmapping

import java.text.SimpleDateFormat
import java.util.Date

class KeLogDataTransUtils {

    companion object {
        /**
         * 日志等级转化
         * @param level
         * @return
         */
        fun getLevelStr(level: String?): String? {
            // Any code other than "1" to "3", null included, keeps this default, which is the same
            // label as "1".
            var levelStr = "常规日志"
            when (level) {
                "1" -> levelStr = "常规日志"
                "2" -> levelStr = "警告日志"
                "3" -> levelStr = "错误日志"
            }
            return levelStr
        }

        /**
         * 日志等级颜色值转化
         * @param level
         * @return
         */
        fun getLevelColor(level: String?): String? {
            // The default equals the "3" colour, so null or unknown levels are drawn in the error
            // red.
            var levelColor = "#FF0000"
            when (level) {
                "1" -> levelColor = "#4F4F4F"
                "2" -> levelColor = "#EE7621"
                "3" -> levelColor = "#FF0000"
            }
            return levelColor
        }

        /**
         * 日志类型转化
         * @param type
         * @return
         */
        fun getTypeStr(type: String): String? {
            // Unmatched type codes, such as "5", get the same label as "1".
            var typeStr = "业务日志"
            when (type) {
                "1" -> typeStr = "业务日志"
                "2" -> typeStr = "系统事件"
                "3" -> typeStr = "基础库"
                "4" -> typeStr = "网络日志"
            }
            return typeStr
        }


        /**
         * 格式化时间
         *
         * @param time
         * @return
         */
        fun getLogTimeFormatStr(time: String): String {
            // The time must be a decimal count of milliseconds since the epoch, otherwise
            // NumberFormatException is thrown. "0" gives 1970-01-01 00:00:00 in UTC, shifted to
            // the device's default time zone.
            val valueOf = java.lang.Long.valueOf(time)
            val longValue: Long = valueOf
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(longValue))
        }
    }
}
