/*
 * Uploads one part's bytes with a PUT to the url carried by UploadPartRequest, sending them as
 * application/octet-stream, and returns the part's ETag taken from the response header. It empties
 * BaseRequestTask's JSON code check, so only the HTTP 200 status and a non-empty Etag header
 * decide success.
 */
package com.cydetec.support.oss.network.task;

import android.text.TextUtils;

import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.model.UploadPartRequest;
import com.cydetec.support.oss.model.UploadPartResult;
import com.cydetec.support.oss.network.ExecutionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 分片上传
 */
public class PartUploadTask extends BaseRequestTask<UploadPartResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UploadPartRequest request;

    public PartUploadTask(ExecutionContext<UploadPartRequest, UploadPartResult> executionContext, UploadPartRequest request) {
        // The target url is taken from the request unchanged, with no OSSConstants.getBaseUrl()
        // prefix, unlike the other tasks.
        super(request.getUrl(), executionContext, HttpMethod.PUT);
        this.request = request;
    }

    @Override
    public RequestBody createRequestBody() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31890, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        RequestBody body = null;
        // Called on each attempt, so a retry resends the same part content held by the request.
        body = RequestBody.create(MediaType.parse("application/octet-stream"), request.getPartContent());
        return body;
    }

    /**
     * Left empty because the base check would parse the reply as JSON and require code 2000, which
     * a part upload reply is not expected to carry.
     */
    @Override
    public void checkServerResponseCode(String res) throws Exception {
        // 分片上传不校验业务返回码
    }

    @Override
    public UploadPartResult parse(Response response, String res) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, res}, this, changeQuickRedirect, false, 31891, new Class[]{Response.class, String.class}, UploadPartResult.class);
        if (proxy.isSupported) {
            return (UploadPartResult) proxy.result;
        }
        // okhttp matches header names regardless of case, so "ETag" or "etag" also match. A
        // missing or empty header fails the part with a ClientException that the retry handler may
        // retry.
        String etag = response.header("Etag");
        if (TextUtils.isEmpty(etag)) {
            throw new ClientException("etag is null");
        }
        // The ETag is stored exactly as the header gives it, including any quotes.
        UploadPartResult result = new UploadPartResult(etag);
        return result;
    }
}
