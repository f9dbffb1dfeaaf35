/*
 * Provides one process-wide entry point for cloud-controlled configuration. Callers request a
 * refresh, which is passed to ControlConfigFetcher along with the application context and a
 * multi-process MMKV store. Callers later read single entries back from that same store as JSON
 * strings. The context and the store are both captured when the singleton is first created, so
 * refreshes and reads use the same storage.
 */
package com.ke.control

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.ke.control.http.ControlConfigFetcher
import com.ke.shadow.common.ApplicationHolder
import com.ke.shadow.common.http.bean.HttpHeader
import com.ke.shadow.common.http.bean.HttpParam
import com.ke.shadow.common.http.bean.SdkHttpHeader
import com.cydetec.common.utils.base.LogUtil
import com.tencent.mmkv.MMKV
import java.util.HashMap

/**
 * 云控管理器
 */
class CloudConfigManager private constructor() {

    /**
     * Read once at construction. If the holder has no application yet, this stays null and both
     * requestConfig overloads return early without calling callBack.
     */
    private var mContext: Application? = ApplicationHolder.getApplication()
    private val preferences: MMKV? = MMKV.mmkvWithID("cloud_preferences", MMKV.MULTI_PROCESS_MODE)

    fun requestConfig(param: HttpParam, callBack: ConfigCallback) {
        if (mContext == null) {
            LogUtil.i("LJCloudConfigManager", "app context is null:")
            return
        }
        requestConfig(SdkHttpHeader(mContext!!), param, callBack)
    }

    fun requestConfig(header: HttpHeader, param: HttpParam, callBack: ConfigCallback) {
        if (mContext == null) {
            LogUtil.i("LJCloudConfigManager", "app context is null:")
            return
        }
        if (!param.isAvailable) {
            LogUtil.i("LJCloudConfigManager", "control update is not available")
            return
        }
        ControlConfigFetcher.instance.fetchConfig(mContext, preferences, header, param, callBack)
    }

    fun getConfigValue(name: String?): String {
        if (name.isNullOrBlank()) {
            throw IllegalStateException("get config param key is illegal")
        }
        // Returns the stored JSON text for that key, or an empty string when the key is absent or
        // the store could not be opened.
        return preferences?.decodeString(name, "") ?: ""
    }

    class ConfigMapToken : TypeToken<HashMap<String, Any>>()

    /**
     * 云控接口回调
     */
    interface ConfigCallback {
        /**
         * 请求完成回调
         */
        fun onComplete()
    }

    companion object {
        private val instanceLazy: Lazy<CloudConfigManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                CloudConfigManager()
            }

        val instance: CloudConfigManager
            get() {
                return instanceLazy.value
            }
    }
}
