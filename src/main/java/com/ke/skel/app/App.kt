/*
 * Publishes the running Application instance for static access.
 */
package com.ke.skel.app

import android.app.Application

open class App: Application() {
    override fun onCreate() {
        INSTANCE = this
        super.onCreate()
    }

    companion object {
        private lateinit var INSTANCE: App

        fun of(): App{
            // Throws if called before onCreate has set INSTANCE.
            return INSTANCE
        }
    }
}
