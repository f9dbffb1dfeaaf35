/*
 * Typed reads over the AppPrefs string store, where every value is kept as text and parsed on
 * read, falling back to the caller's default when the key is absent or the text does not parse.
 */
package com.ke.skel.prefs

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import java.util.Locale

object SharedPrefs {
    /**
     * Objects decode with snake_case JSON field names and dates in yyyy-MM-dd HH:mm:ss form.
     */
    private val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

    fun getString(key: String, defValue: String): String?{
        var value = defValue
        try {
            // Checking contains first lets a missing key return defValue, and any store error is
            // swallowed.
            if (AppPrefs.contains(key)){
                value = AppPrefs.getString(key)!!
            }
        }catch (ignored: Throwable){}
        return value
    }

    fun getInt(key: String, defValue: Int): Int{
        var value = defValue
        try {
            // Non-numeric text such as "abc" throws NumberFormatException, which is caught below
            // and leaves defValue.
            value = getString(key, defValue.toString())?.toInt()?:defValue
        }catch (ignored: Throwable){}
        return value
    }

    fun getLong(key: String, defValue: Long): Long {
        var value = defValue
        try {
            value = getString(key, defValue.toString())?.toLong()?:defValue
        }catch (ignored: Throwable){}
        return value
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        var value = defValue
        try {
            val type =
                    getString(key, defValue.toString())?.lowercase(Locale.getDefault()) ?: return value
            // Only true or false in any case counts, so "TRUE" gives true and "yes" keeps the
            // default.
            if (listOf("true", "false").contains(type)){
                value = type.toBoolean()
            }
        }catch (ignored: Throwable){}
        return value
    }

    fun <T> getObject(key: String, type: Type, defaultValue: T): T{
        val value = getString(key, "")
        return when {
            // Missing or blank text returns the default without calling Gson.
            value.isNullOrBlank() -> defaultValue
            else -> gson.fromJson(value, type)
        }
    }

    fun setString(key: String, value: String){
        AppPrefs.putString(key, value)
    }
}
