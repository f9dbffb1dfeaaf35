/*
 * Checks that the path names an existing regular file, wraps it as a multipart part and sends it
 * through a Retrofit service built by RetrofitFactory. The reply arrives in a LinkCallbackAdapter,
 * whose base handling runs first. It is then turned into one call on the caller's callback:
 * success with the result data, or failure.
 */
package com.cydetec.jinggong.sdk.activity.credentialocr;

import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.ke.libcore.base.support.net.bean.credential.CredentialUploadResult;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a credential photo (the file at a path) to the certificate upload API as the multipart
 * part "file", and reports the server's result or a failure (no file, no reply, a failed reply or
 * no data).
 */
public class CredentialUploadUtils {

    public interface OnUploadCredentialImageTaskFinishedCallback {
        void OnUploadCredentialImageSuccess(CredentialUploadResult result);

        void OnUploadCredentialImageFailed();
    }

    public void startUploadPhoto(String path, final OnUploadCredentialImageTaskFinishedCallback callback) {
        // A null path, a missing file or a directory fails at once without any request; callback
        // may be null, and then nothing is reported.
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            if (callback != null) {
                callback.OnUploadCredentialImageFailed();
            }
            return;
        }
        // The server receives a part named file, carrying the local file name and the media type
        // image/jpeg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        RetrofitFactory.createRetrofitService(JingGongApiService.class).uploadCredentialImage(part)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CredentialUploadResult>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<CredentialUploadResult> result, Throwable throwable, LinkCall linkCall) {
                        // Base handling runs before the null check, so it still happens when no
                        // callback was given.
                        super.onResponse(result, throwable, linkCall);
                        if (callback == null) {
                            return;
                        }
                        // Success needs a reply, isSuccess() true and non-null data; any missing
                        // piece reports failure.
                        if (result != null && result.isSuccess() && result.data != null) {
                            callback.OnUploadCredentialImageSuccess(result.data);
                        } else {
                            callback.OnUploadCredentialImageFailed();
                        }
                    }
                });
    }
}
