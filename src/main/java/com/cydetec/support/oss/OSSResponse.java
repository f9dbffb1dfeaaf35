package com.cydetec.support.oss;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 上传至oss响应
 */
public class OSSResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean success;
    public int code;
    public String message;
    public String url;
    /**
     * Package-private, so code outside com.cydetec.support.oss can set it only through the
     * constructor.
     */
    int index;

    /**
     * 构造函数
     *
     * @param success 是否成功
     * @param code    响应码
     * @param message 返回信息
     * @param url     URL
     * @param index   位置
     */
    public OSSResponse(boolean success, int code, String message, String url, int index) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.url = url;
        this.index = index;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31793, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The output starts with a line break. Only url is quoted, so a null message appears as
        // null.
        return "\n{" +
                "success=" + success +
                ", code=" + code +
                ", message=" + message +
                ", url='" + url + '\'' +
                ", index=" + index +
                '}';
    }
}
