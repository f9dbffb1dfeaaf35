/*
 * Gives the shared upload task one multipart request per local image and reads the stored file URL
 * back from each reply. The API service is created once per instance and reused for every file.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.presenter

import com.ke.libcore.base.support.uploadimage.UploadImageItem
import com.ke.libcore.base.support.uploadimage.task.UploadTask
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadRepairImageInterceptor : UploadTask.HttpCallFactory {

    private val mService: JingGongApiService = RetrofitFactory.createRetrofitService(JingGongApiService::class.java)

    override fun createHttpCall(filePath: String?): LinkCall<*> {
        val file = File(filePath)
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/*"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        return mService.uploadRepairImage(part)
    }

    override fun parseImageUrl(entity: BaseResultDataInfo<*>?): String? {
        // This returns null unless the reply succeeded and carries data. When it does, the data is
        // cast to UploadImageItem and its fileUrl is used.
        if (entity != null && entity.isSuccess && entity.data != null) return (entity.data as UploadImageItem).fileUrl
        return null
    }
}
