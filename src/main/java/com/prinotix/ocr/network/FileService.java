package com.prinotix.ocr.network;

import com.prinotix.ocr.network.base.UploadImageBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads a card picture to the file server, which answers where it stored it.
 */
public class FileService {

    interface Api {
        @Multipart
        @POST("file/v1/upload/single")
        Call<UploadImageBean> uploadImageSingle(@Part MultipartBody.Part file);
    }

    /** The JPEG goes up as the multipart part "file". */
    public static Call<UploadImageBean> uploadImageSingle(byte[] jpeg) {
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), jpeg == null ? new byte[0] : jpeg);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "bankcard.jpg", body);
        return OcrRetrofit.create(Api.class).uploadImageSingle(part);
    }
}
