/*
 * Property delegate that uses each property's name as the preference key, with the default value's
 * type choosing which SharedPrefs reader decodes the stored text.
 */
package com.ke.skel.prefs

import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaType

class PrefDelegate<T>(private val defaultValue: T) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>): T{
        // Dispatch is on the default's runtime class, so a null default reaches else and throws;
        // Boolean, Long and Int are matched before the Serializable branch.
        return when (defaultValue) {
            is Boolean -> SharedPrefs.getBoolean(property.name, defaultValue as Boolean) as T
            is Long -> SharedPrefs.getLong(property.name, defaultValue as Long) as T
            is Int -> SharedPrefs.getInt(property.name, defaultValue as Int) as T
            is String -> SharedPrefs.getString(property.name, defaultValue as String) as T
            is Serializable, is Parcelable ->
                SharedPrefs.getObject(property.name, property.returnType.javaType, defaultValue) as T
            is PrefSerializable ->
                SharedPrefs.getObject(property.name, property.returnType.javaType, defaultValue) as T
            else -> throw UnsupportedOperationException("cannot apply Prop delegate to type ${property.returnType}")
        }
    }

    /**
     * Every type is written as its toString() text under the property name.
     */
    operator fun setValue(any: Any, property: KProperty<*>, value: T){
        SharedPrefs.setString(property.name, value.toString())
    }
}
