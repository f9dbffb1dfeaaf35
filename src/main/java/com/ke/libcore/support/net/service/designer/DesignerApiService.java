package com.ke.libcore.support.net.service.designer;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.photo.UploadPhotoBean;
import com.ke.libcore.support.net.bean.upload.UploadVoiceBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 设计师App的网络请求接口
 */
public interface DesignerApiService {
    /**
     * 上传图片
     */
    @POST("app/proposal/upload/image")
    @Multipart
    LinkCall<BaseResultDataInfo<UploadPhotoBean>> uploadPhoto(@Part("appService") RequestBody body, @Part MultipartBody.Part file);

    /**
     * 上传录音
     */
    @POST("app/proposal/upload/voice")
    @Multipart
    LinkCall<BaseResultDataInfo<UploadVoiceBean>> uploadVoice(@Part("description") RequestBody body, @Part MultipartBody.Part file);
}
