/*
 * Starts a resumable upload by POSTing eight descriptors from InitiateResumeableUploadRequest:
 * type, total size, part size, part count, hash, name, mime and scene. The reply's "data" object
 * is mapped with Gson into the same InitiateMultipartUploadResult that the multipart initiate task
 * uses, so both flows get the upload id and per-part presigned urls in one shape. Because the task
 * runs through BaseRequestTask.call(), a reply code other than 2000 fails before parse.
 */
package com.cydetec.support.oss.network.task;

import com.google.gson.Gson;
import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.model.InitiateMultipartUploadResult;
import com.cydetec.support.oss.model.InitiateResumeableUploadRequest;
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
public class InitiateResumableUploadTask extends BaseRequestTask<InitiateMultipartUploadResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InitiateResumeableUploadRequest request;
    public static final String URL = "open/resource/resumable-upload/create-upload";

    public InitiateResumableUploadTask(ExecutionContext<InitiateResumeableUploadRequest, InitiateMultipartUploadResult> executionContext, InitiateResumeableUploadRequest request) {
        super(OSSConstants.getBaseUrl() + URL, executionContext, HttpMethod.POST);
        this.request = request;
    }

    @Override
    public RequestBody createRequestBody() throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31888, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        //post {type,totalSize,partSize,needParts,fileHash,fileName,mime,scene}
        JSONObject jsonObject = new JSONObject();

        // The keys are written from the request's fields each time call() asks for the body, so a
        // retry picks up any change made to the request between attempts.
        jsonObject.put("type", request.type);
        jsonObject.put("totalSize", request.totalSize);
        jsonObject.put("partSize", request.partSize);
        jsonObject.put("needParts", request.needParts);
        jsonObject.put("fileHash", request.fileHash);
        jsonObject.put("fileName", request.fileName);
        jsonObject.put("mime", request.mime);
        jsonObject.put("scene", request.scene);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonObject.toString());
    }


    @Override
    public InitiateMultipartUploadResult parse(Response response, String res) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, res}, this, changeQuickRedirect, false, 31889, new Class[]{Response.class, String.class}, InitiateMultipartUploadResult.class);
        if (proxy.isSupported) {
            return (InitiateMultipartUploadResult) proxy.result;
        }
        JSONObject jsonObject = new JSONObject(res);
        // getJSONObject throws JSONException when "data" is missing or not an object, and call()
        // wraps that in a ClientException that may be retried.
        JSONObject data = jsonObject.getJSONObject("data");
        // Fields absent from "data" stay null or 0 in the result, because Gson fills only the keys
        // it finds.
        return new Gson().fromJson(data.toString(),InitiateMultipartUploadResult.class) ;
    }
}
