package com.ke.libcore.support.net.service.jinggong;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.update.UpdateAppBean;
import com.ke.libcore.support.net.bean.upload.UploadImageBean;
import com.ke.libcore.support.net.bean.upload.UploadVoiceBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 网络请求服务接口
 */
public interface ApiService {

    /**
     * 上传录音
     */
    @POST("app/proposal/voice/upload")
    @Multipart
    LinkCall<BaseResultDataInfo<UploadVoiceBean>> uploadVoice(@Part("description") RequestBody body, @Part MultipartBody.Part file);


    /**
     * 上传图片
     */
    @POST("app/image/upload")
    @Multipart
    LinkCall<BaseResultDataInfo<UploadImageBean>> uploadComImage(@Part("description") RequestBody body, @Part MultipartBody.Part file);


    /**
     * 上传单张图片
     */
    @POST("app/user/avatar/upload")
    @Multipart
    LinkCall<BaseResultDataInfo<UploadImageBean>> uploadSingleImage(@Part("description") RequestBody body, @Part MultipartBody.Part file);


    /**
     * 检测更新
     */
    @GET("app/common/gray-version/search")
    LinkCall<BaseResultDataInfo<UpdateAppBean>> checkUpdata(@Query("innerVersion") int version);

}
