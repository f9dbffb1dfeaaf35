/*
 * POSTs the completion of a resumable upload to its own endpoint. The body is the same one
 * CompleteMultipartUploadTask builds from CompleteMultipartUploadRequest. The task copies
 * uploadId, path and url from the reply's "data" object into a new ResumableUploadResult by hand.
 * Unlike the multipart variant it makes no success check, so a reply passes once call() accepts
 * its 200 status and code 2000.
 */
package com.cydetec.support.oss.network.task;

import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.model.CompleteMultipartUploadRequest;
import com.cydetec.support.oss.model.ResumableUploadResult;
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
 * 合并分片上传
 */
public class CompleteResumableUploadTask extends BaseRequestTask<ResumableUploadResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CompleteMultipartUploadRequest request;
    public static final String URL = "open/resource/resumable-upload/complete-upload";

    public CompleteResumableUploadTask(ExecutionContext<CompleteMultipartUploadRequest, ResumableUploadResult> executionContext, CompleteMultipartUploadRequest request) {
        super(OSSConstants.getBaseUrl() + URL, executionContext, HttpMethod.POST);
        this.request =request;
    }

    @Override
    public RequestBody createRequestBody() throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31883, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        // Rebuilt on every attempt by call(); uploadId and the part array from getData() are the
        // only fields sent.
        RequestBody body = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uploadId", request.uploadId);
            jsonObject.put("data", request.getData());
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonObject.toString());

        } catch (Exception e) {
            throw e;
        }
        return body;
    }

    @Override
    public ResumableUploadResult parse(Response response, String res) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, res}, this, changeQuickRedirect, false, 31884, new Class[]{Response.class, String.class}, ResumableUploadResult.class);
        if (proxy.isSupported) {
            return (ResumableUploadResult) proxy.result;
        }
        JSONObject jsonObject = new JSONObject(res);
        // Throws JSONException when "data" is missing or not an object; call() wraps it in a
        // ClientException that may be retried.
        JSONObject data = jsonObject.getJSONObject("data");

        ResumableUploadResult result = new ResumableUploadResult();
        // optString returns "" for a missing key, so absent fields arrive as empty strings rather
        // than null.
        result.uploadId=data.optString("uploadId");
        result.path=data.optString("path");
        result.url=data.optString("url");

        return result;
    }
}
