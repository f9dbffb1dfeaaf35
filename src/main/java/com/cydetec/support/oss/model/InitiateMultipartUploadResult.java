/*
 * Gson target for the "data" object returned when a multipart or resumable upload is started; both
 * initiate tasks parse into it. It carries the upload id, a presigned url per part number, a
 * result path and url, and an "uploaded" list of part numbers with ETags. getUploadUrl looks up
 * the presigned url for one part.
 */
package com.cydetec.support.oss.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class InitiateMultipartUploadResult extends OSSResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String uploadId;

    public List<PresignedBean> presigned;

    public ResultBean result;

    public List<UploadedBean> uploaded;

    /**
     * Searches presigned in order and returns the url of the first entry whose partNumber matches,
     * or null if none does. A presigned list that was absent from the JSON stays null under Gson,
     * and the loop then throws.
     */
    public String getUploadUrl(int partNumber) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(partNumber)}, this, changeQuickRedirect, false, 31877, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        for (int i = 0; i < presigned.size(); i++) {
            PresignedBean presignedBean = presigned.get(i);
            if (presignedBean.partNumber == partNumber) {
                return presignedBean.presignedUrl;
            }
        }
        return null;
    }

    public static class ResultBean {
        public String path;
        public String url;
    }

    /**
     * Entries of the "uploaded" array, each pairing a part number with its ETag as Gson reads
     * them.
     */
    public static class UploadedBean {
        public String etag;
        public int partNumber;
    }

    public static class PresignedBean {
        public int partNumber;
        public String presignedUrl;
    }
}
