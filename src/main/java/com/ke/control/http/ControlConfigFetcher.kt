/*
 * Performs one round-trip with the control-config endpoint and mirrors the answer into MMKV. The
 * form body combines the caller's HttpParam with the featureVersion map last saved in MMKV; it is
 * posted on an IO thread and the reply is handled on the main thread. Error code 0 wipes the cache
 * except featureVersion, code 200 writes or deletes per-feature entries, and any other code is
 * only logged. Each outcome, including exceptions and stream errors, ends with onComplete.
 */
package com.ke.control.http

import android.app.Application
import com.google.gson.JsonObject
import com.ke.control.CloudConfigManager
import com.ke.shadow.common.http.HttpServiceFactory
import com.ke.shadow.common.http.bean.HttpHeader
import com.ke.shadow.common.http.bean.HttpParam
import com.ke.shadow.common.http.bean.HttpResponse
import com.cydetec.common.utils.base.LogUtil
import com.cydetec.common.utils.json.JsonTools
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type
import java.util.HashMap
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 云控配置拉取
 */
internal class ControlConfigFetcher {

    fun fetchConfig(
        application: Application?,
        mmkv: MMKV?,
        header: HttpHeader,
        param: HttpParam,
        callBack: CloudConfigManager.ConfigCallback,
    ) {
        requestAndStore(application, mmkv, header, param, callBack)
    }

    private fun requestAndStore(
        application: Application?,
        mmkv: MMKV?,
        header: HttpHeader,
        param: HttpParam,
        callBack: CloudConfigManager.ConfigCallback,
    ) {
        // Without a context no service can be built, so the caller is released at once.
        if (application == null) {
            callBack.onComplete()
            return
        }
        val api = HttpServiceFactory.createService(application, ControlConfigService::class.java, header, param.isDebug)
        val requestBody = HttpServiceFactory.buildRequestBody(buildFormData(param, mmkv))
        // toSingle expects exactly one emitted response. Work runs on the IO scheduler and results
        // arrive on the Android main thread, so the MMKV writes below happen there.
        api.fetchControlConfig(requestBody)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleSubscriber<HttpResponse<HashMap<String, JsonObject>>>() {
                override fun onSuccess(response: HttpResponse<HashMap<String, JsonObject>>?) {
                    if (response == null) {
                        callBack.onComplete()
                        return
                    }
                    try {
                        when (response.error_code) {
                            // Code 0 resets the cache but keeps featureVersion, so the next
                            // request still reports it.
                            0 -> {
                                clearCache(mmkv)
                                callBack.onComplete()
                            }

                            200 -> {
                                val data = response.data
                                if (data.isNullOrEmpty()) {
                                    callBack.onComplete()
                                    return
                                }
                                for (entry: Map.Entry<String, JsonObject> in data!!.entries) {
                                    // featureVersion is stored as is, is never removed by status,
                                    // and is what buildFormData sends on the next request.
                                    if (entry.key == "featureVersion") {
                                        mmkv?.encode(entry.key, JsonTools.toJson(entry.value))
                                        continue
                                    }
                                    // A status of -1 deletes the key. For example,
                                    // {"featureA":{"status":-1}} removes featureA, while
                                    // {"featureB":{"status":1}} stores the text {"status":1} under
                                    // featureB. A non-numeric status makes asInt throw, which
                                    // lands in the catch below.
                                    if (entry.value.has("status") && entry.value["status"].asInt == -1) {
                                        if (mmkv?.containsKey(entry.key) == true) {
                                            mmkv.remove(entry.key)
                                        }
                                    } else {
                                        mmkv?.encode(entry.key, JsonTools.toJson(entry.value))
                                    }
                                }
                                callBack.onComplete()
                            }

                            else -> {
                                LogUtil.w(
                                    TAG,
                                    "get control config is failed,code:${response.error_code},msg:${response.error_msg}",
                                )
                                callBack.onComplete()
                            }
                        }
                    } catch (exception: Exception) {
                        LogUtil.e(TAG, "get control config exception", exception)
                        // After a partial write, the next request sends an empty version map,
                        // because buildFormData falls back to "{}".
                        mmkv?.remove("featureVersion")
                        // Each branch above completes on its own; a throw completes here instead.
                        callBack.onComplete()
                    }
                }

                // Errors from the request stream arrive here and leave the cache unchanged.
                override fun onError(e: Throwable) {
                    LogUtil.e(TAG, "get control config exception", e)
                    callBack.onComplete()
                }
            })
    }

    /**
     * 清空配置缓存
     */
    private fun clearCache(mmkv: MMKV?) {
        try {
            // keep the feature version across the reset
            val version = mmkv?.decodeString("featureVersion", "{}")
            // Removes every key in the shared store, not only config entries.
            mmkv?.clearAll()

            // Restores the saved text, or "{}" when no version had been stored.
            mmkv?.encode("featureVersion", version)
        } catch (exception: Exception) {
            LogUtil.e(TAG, "clear config exception", exception)
        }
    }

    private fun buildFormData(param: HttpParam, mmkv: MMKV?): HashMap<String, Any?> {
        // Starts empty so that a missing or unparsable stored version still sends an empty map.
        var version = HashMap<String, Any>()
        try {
            version = JsonTools.fromJson<HashMap<String, Any>>(
                mmkv?.decodeString("featureVersion", "{}"),
                HashMap::class.java as Type,
            )
        } catch (e: Exception) {
            LogUtil.e(TAG, "decode feature version exception", e)
        }
        val formData = HashMap<String, Any?>()
        formData["conditions"] = buildConditions(param)
        formData["list"] = buildList()
        // Example: with only cityId "12" and a stored version {"featureA":"v2"}, the result is
        // {formData:{conditions:{cityId:"12"},list:[],featureVersion:{featureA:"v2"}}}.
        formData["featureVersion"] = version
        val body = HashMap<String, Any?>()
        body["formData"] = formData
        return body
    }

    private fun buildConditions(param: HttpParam): HashMap<String, String?> {
        val conditions = HashMap<String, String?>()
        // Only non-empty values are sent; null or empty fields are left out of conditions rather
        // than sent as blanks.
        if (!param.cityId.isNullOrEmpty()) {
            conditions["cityId"] = param.cityId
        }
        if (!param.userId.isNullOrEmpty()) {
            conditions["userId"] = param.userId
        }
        if (!param.companyCode.isNullOrEmpty()) {
            conditions["companyCode"] = param.companyCode
        }
        if (!param.regionCode.isNullOrEmpty()) {
            conditions["regionCode"] = param.regionCode
        }
        if (!param.positionCode.isNullOrEmpty()) {
            conditions["positionCode"] = param.positionCode
        }
        return conditions
    }

    private fun buildList(): List<HashMap<String, String?>> {
        // The request always carries an empty list.
        return emptyList()
    }

    companion object {
        private val TAG = ControlConfigFetcher::class.java.name

        /**
         * Synchronized lazy init gives one shared fetcher even when first accessed from several
         * threads.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ControlConfigFetcher()
        }

        val instance: ControlConfigFetcher
            get() {
                return instanceLazy.value
            }
    }
}
