/*
 * Holds the upload id and the list of part ETags gathered for an upload, and turns that list into
 * the JSON array that CompleteMultipartUploadTask and CompleteResumableUploadTask send as "data"
 * beside "uploadId".
 */
package com.cydetec.support.oss.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并分片上传请求
 */
public class CompleteMultipartUploadRequest extends OSSRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String uploadId;

    public List<PartETag> partETags;


    public CompleteMultipartUploadRequest(String uploadId, List<PartETag> partETags) {
        this.uploadId = uploadId;
        this.partETags = partETags;
    }

    public JSONArray getData() throws JSONException {
        // When a redirect is registered in changeQuickRedirect and reports isSupported, its result
        // is returned in place of the array built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31875, new Class[0], JSONArray.class);
        if (proxy.isSupported) {
            return (JSONArray) proxy.result;
        }
        JSONArray arr = new JSONArray();
        // The array follows list order, and an empty list yields []. For example, parts 1 and 2
        // give [{"partNumber":1,"etag":"e1"},{"partNumber":2,"etag":"e2"}], and a null partETags
        // throws NullPointerException here.
        for (PartETag etag : partETags) {
            JSONObject obj = new JSONObject();
            obj.put("partNumber", etag.getPartNumber());
            obj.put("etag", etag.getETag());
            arr.put(obj);
        }
        return arr;
    }
}
