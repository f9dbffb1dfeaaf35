/*
 * String checks for Base64 shape and 11-digit phone numbers, plus negated null-or-empty and
 * null-or-blank tests.
 */
package com.ke.skel.extension

import java.util.regex.Pattern

fun String.isBase64(): Boolean {
    // The final group is required, so "abcd" and "abc=" match, while "abc" and the empty string
    // fail.
    return Pattern.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$", this)
}
fun String.isPhoneNo(): Boolean {
    if (this.isBlank()) return false
    // 11 digits with a prefix from 11x to 19x; 154 is not accepted.
    val p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}\$")
    val m = p.matcher(this)
    return m.matches()
}

/**
 * Null counts as empty, so a null receiver gives false.
 */
fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

fun String?.isNotNullOrBlank(): Boolean = !this.isNullOrBlank()
