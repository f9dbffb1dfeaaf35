/*
 * POSTs the completion of a multipart upload. The body is a JSON object holding the upload id and
 * the part array from CompleteMultipartUploadRequest.getData(). The reply's "data" object is
 * mapped by Gson to CompleteMultipartUploadResult. The task runs through BaseRequestTask.call(),
 * so the reply's code must be 2000 before parse sees it. A decoded result whose success flag is
 * false becomes a ClientException, which the retry handler treats like any other failure.
 */
package com.cydetec.support.oss.network.task;

import com.google.gson.Gson;
import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.model.CompleteMultipartUploadRequest;
import com.cydetec.support.oss.model.CompleteMultipartUploadResult;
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
public class CompleteMultipartUploadTask extends BaseRequestTask<CompleteMultipartUploadResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CompleteMultipartUploadRequest request;
    /**
     * A relative path that the constructor appends to OSSConstants.getBaseUrl(), so the base url
     * is read once, when the task is created.
     */
    public static final String URL = "open/resource/image/complete-multipart-upload";

    public CompleteMultipartUploadTask(ExecutionContext<CompleteMultipartUploadRequest, CompleteMultipartUploadResult> executionContext, CompleteMultipartUploadRequest request) {
        super(OSSConstants.getBaseUrl() + URL, executionContext, HttpMethod.POST);
        this.request =request;
    }

    @Override
    public RequestBody createRequestBody() throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31881, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        // call() invokes this on every attempt, so the JSON is rebuilt from the request's current
        // fields each time. For example: {"uploadId":"u1","data":[{"partNumber":1,"etag":"e1"}]}.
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
    public CompleteMultipartUploadResult parse(Response response, String res) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, res}, this, changeQuickRedirect, false, 31882, new Class[]{Response.class, String.class}, CompleteMultipartUploadResult.class);
        if (proxy.isSupported) {
            return (CompleteMultipartUploadResult) proxy.result;
        }
        JSONObject jsonObject = new JSONObject(res);
        // getJSONObject throws JSONException when "data" is missing or not an object, and call()
        // wraps that in a ClientException.
        JSONObject data = jsonObject.getJSONObject("data");
        CompleteMultipartUploadResult result = new Gson().fromJson(data.toString(), CompleteMultipartUploadResult.class);
        // A success of false fails the task with an empty message even though both the HTTP status
        // and the reply code were accepted.
        if (!result.success) {
            throw new ClientException("");//返回错误
        }
        return result;
    }
}
