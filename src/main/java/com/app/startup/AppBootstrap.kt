/*
 * Holds static register, init and reset entry points; every body is empty, so calls do nothing.
 */
package com.app.startup

import android.app.Application
import com.app.startup.remote.data.ExcelData

/**
 * 应用引导器，各方法均为空实现
 */
internal object AppBootstrap {

    @JvmStatic
    fun register(stub: ExcelData.Stub?) {
    }

    @JvmStatic
    fun init(app: Application) {
    }

    @JvmStatic
    fun reset() {
    }
}
