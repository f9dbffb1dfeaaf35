/*
 * Backs SharedPrefs with one private SharedPreferences file, holding every value as a string.
 */
package com.ke.skel.prefs

import android.content.Context
import com.ke.skel.app.getAppContext

object AppPrefs: StringStore {
    private val sp  = getAppContext().getSharedPreferences("jinggong", Context.MODE_PRIVATE)

    override fun getString(key: String, defValue: String): String? {
        return sp.getString(key, defValue)
    }

    fun putString(key: String, value: String){
        // apply() updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply()
    }

    fun contains(key: String): Boolean{
        return sp.contains(key)
    }
}
