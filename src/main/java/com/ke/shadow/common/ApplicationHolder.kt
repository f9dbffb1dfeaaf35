/*
 * Obtains the process Application without a Context by reflecting on the framework's
 * ActivityThread.
 */
package com.ke.shadow.common

import android.app.Application
import java.lang.reflect.Field
import java.lang.reflect.Method

object ApplicationHolder {

    // 通过反射从 ActivityThread 取得初始 Application，失败时返回 null
    fun getApplication(): Application? {
        try {
            val clazz = Class.forName("android.app.ActivityThread")
            val method: Method = clazz.getDeclaredMethod("currentActivityThread")
            method.setAccessible(true)
            val activityThread = method.invoke(null)
            val field: Field = clazz.getDeclaredField("mInitialApplication")
            field.setAccessible(true)
            // Any failure lands in the catch and yields null, including a missing member or a null
            // field failing the cast.
            return field.get(activityThread) as Application
        } catch (e: Exception) {
        }
        return null
    }
}
