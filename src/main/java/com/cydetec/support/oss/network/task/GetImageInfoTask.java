/*
 * Fetches info for several images with a GET whose query is built once, in the constructor, from
 * GetImageInfoRequest.getQuery(). The reply's "data" object is mapped to GetImageInfoResult with
 * Gson, after call() has checked that the code is 2000.
 */
package com.cydetec.support.oss.network.task;

import com.google.gson.Gson;
import com.cydetec.support.oss.common.HttpMethod;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.model.GetImageInfoRequest;
import com.cydetec.support.oss.model.GetImageInfoResult;
import com.cydetec.support.oss.network.ExecutionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取图片信息
 */
public class GetImageInfoTask extends BaseRequestTask<GetImageInfoResult> {
    public static final String URL = "open/resource/image/multi";
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetImageInfoTask(ExecutionContext executionContext, GetImageInfoRequest request) {
        // Paths are joined by commas and appended as they are. An empty list gives a url ending in
        // "?path=". The request object is not kept after this call.
        super(OSSConstants.getBaseUrl() + URL + "?path=" + request.getQuery(), executionContext, HttpMethod.GET);
    }

    @Override
    public GetImageInfoResult parse(Response response, String res) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, res}, this, changeQuickRedirect, false, 31885, new Class[]{Response.class, String.class}, GetImageInfoResult.class);
        if (proxy.isSupported) {
            return (GetImageInfoResult) proxy.result;
        }
        JSONObject jsonObject = new JSONObject(res);
        // getJSONObject throws when "data" is missing or not an object; call() wraps the error in
        // a ClientException.
        JSONObject data = jsonObject.getJSONObject("data");
        return new Gson().fromJson(data.toString(),GetImageInfoResult.class);
    }

    @Override
    public RequestBody createRequestBody() throws JSONException {
        // Never invoked, because call() asks for a body only on POST and PUT and this task uses
        // GET.
        return null;
    }


}
