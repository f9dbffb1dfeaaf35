/*
 * Read-only string lookup by key, implemented by AppPrefs over SharedPreferences.
 */
package com.ke.skel.prefs

interface StringStore {
    fun getString(key: String, defValue: String = ""): String?
}
