/*
 * Starts a multipart upload by POSTing the file's mime type and part count, plus width and height
 * when the file type is 1. The reply's "data" object is mapped with Gson to
 * InitiateMultipartUploadResult, which carries the upload id and the presigned url for each part.
 * The request runs through BaseRequestTask.call(), so a reply code other than 2000 fails before
 * parse.
 */
package com.cydetec.support.oss.network.task;

import com.google.gson.Gson;
import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.model.InitiateMultipartUploadRequest;
import com.cydetec.support.oss.model.InitiateMultipartUploadResult;
import com.cydetec.support.oss.network.ExecutionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化分片上传
 */
public class InitiateMultipartUploadTask extends BaseRequestTask<InitiateMultipartUploadResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InitiateMultipartUploadRequest request;
    public static final String URL = "open/resource/image/create-multipart-upload";

    public InitiateMultipartUploadTask(ExecutionContext<InitiateMultipartUploadRequest, InitiateMultipartUploadResult> executionContext, InitiateMultipartUploadRequest request) {
        super(OSSConstants.getBaseUrl() + URL, executionContext, HttpMethod.POST);
        this.request = request;
    }

    @Override
    public RequestBody createRequestBody() throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31886, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        RequestBody body = null;
        JSONObject jsonObject = new JSONObject();

        // Width and height are added only when mFileType is 1; for any other value both keys are
        // left out.
        if (request.mFileType == 1) {
            jsonObject.put("width", request.mWidth);
            jsonObject.put("height", request.mHeight);
        }

        jsonObject.put("mime", request.mMime);
        jsonObject.put("needParts", request.mPartCount);
        // call() invokes createRequestBody on every attempt, so a retry sends a body rebuilt from
        // the request's current fields.
        body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonObject.toString());

        return body;
    }


    @Override
    public InitiateMultipartUploadResult parse(Response response, String res) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, res}, this, changeQuickRedirect, false, 31887, new Class[]{Response.class, String.class}, InitiateMultipartUploadResult.class);
        if (proxy.isSupported) {
            return (InitiateMultipartUploadResult) proxy.result;
        }
        JSONObject jsonObject = new JSONObject(res);
        // getJSONObject throws when "data" is missing or not an object; call() wraps the error in
        // a ClientException.
        JSONObject data = jsonObject.getJSONObject("data");
        // Gson ignores keys that match no field and leaves fields missing from "data" null or 0.
        return new Gson().fromJson(data.toString(),InitiateMultipartUploadResult.class) ;
    }
}
