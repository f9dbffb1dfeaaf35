/*
 * Translates an okhttp Request into a CanonicalSignRequest ready for signing. build() adds the
 * upper-cased method, the encoded path, the host (with the port unless it is the scheme default),
 * the encoded query, and the nonce and timestamp when set. It then adds Content-MD5 when present,
 * and finally one parameter per signed header, read from the request. SigningInterceptor supplies
 * the header names through setSignedHeaders after adding those headers to the request, so this
 * builder reads values that exist.
 */
package com.ke.infrastructure.app.signature.okhttp;

import android.text.TextUtils;

import com.ke.infrastructure.app.signature.SignRequestBuilder;
import com.ke.infrastructure.app.signature.SignResult;
import com.ke.infrastructure.app.signature.canonical.CanonicalSignRequest;
import com.ke.infrastructure.app.signature.exception.InvalidParameterException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.internal.Version;

import org.apache.commons.lang.StringUtils;

/**
 * 签名请求内容构造
 */
public class OkHttpSignRequestBuilder implements SignRequestBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * setSignedHeaders replaces this default set; a null or empty set skips header signing in
     * build().
     */
    private Set<String> signedHeaders = new HashSet<>(10);

    private final Request request;

    private String nonce;

    private Long timestamp;

    public OkHttpSignRequestBuilder(Request request) {
        this.request = request;
    }

    public OkHttpSignRequestBuilder setSignedHeaders(Set<String> signedHeadersStr) {
        this.signedHeaders = signedHeadersStr;
        return this;
    }

    public OkHttpSignRequestBuilder setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public OkHttpSignRequestBuilder setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public SignResult build() throws InvalidParameterException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1047, new Class[0], SignResult.class);
        if (proxy.isSupported) {
            return (SignResult) proxy.result;
        }
        CanonicalSignRequest canonicalSignString = new CanonicalSignRequest();
        //添加GET|POST
        canonicalSignString.addParameter("method", request.method().toUpperCase());
        //添加路径参数
        canonicalSignString.addParameter("path", request.url().encodedPath());
        //添加主机和端口信息
        canonicalSignString.addParameter("host", getHostHeader(request));

        //添加查询参数
        String queryParams = request.url().encodedQuery();
        // encodedQuery keeps percent-encoding and is null when the URL has no query, so the query
        // is added only when non-empty.
        if (StringUtils.isNotEmpty(queryParams)) {
            canonicalSignString.addQueryString(queryParams);
        }

        if (StringUtils.isNotEmpty(nonce)) {
            canonicalSignString.setNonce(nonce);
        }

        if (timestamp != null) {
            canonicalSignString.setTimestamp(timestamp);
        }

        // 兼容 ContentMD5 Header字段
        String contentMD5 = request.header("Content-MD5");
        if (StringUtils.isNotEmpty(contentMD5)) {
            canonicalSignString.addParameter("content-md5", contentMD5);
        }

        // Names are joined with commas in the set's iteration order, e.g.
        // {"Channel-s","User-Agent"} gives "Channel-s,User-Agent". They are read back through
        // getSignedHeaders below.
        if (signedHeaders != null && !signedHeaders.isEmpty()) {
            canonicalSignString.setSignedHeaders(StringUtils.join(signedHeaders.iterator(), ","));
        }

        if (null != canonicalSignString.getSignedHeaders() && canonicalSignString.getSignedHeaders().length > 0) {
            String value;
            for (String header : canonicalSignString.getSignedHeaders()) {
                if (StringUtils.isNotEmpty(header)) {
                    // The parameter key is lower-cased with underscores turned to hyphens, e.g.
                    // "Channel-s" becomes "channel-s", while the header lookup still uses the
                    // original name.
                    String key = header.toLowerCase().replace("_", "-");
                    // okhttp header lookup ignores case and returns null when the header is
                    // absent; a missing header other than User-Agent is passed on as null.
                    value = request.header(header);
                    // 兼容单独设置 User-Agent头字段
                    if (TextUtils.isEmpty(value) && "User-Agent".equals(header)) {
                        value = Version.userAgent();
                    }
                    canonicalSignString.addParameter(key, value);
                }
            }
        }

        return canonicalSignString;
    }

    /**
     * An explicit Host header wins. Otherwise the result is the host plus ":port" unless the port
     * is the scheme default. For example, http on 80 gives "h.example", https on 8443 gives
     * "h.example:8443", and http on 443 keeps ":443".
     */
    public String getHostHeader(Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1048, new Class[]{Request.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String host = request.header("Host");
        if (StringUtils.isNotEmpty(host)) {
            return host;
        }

        int includePort = 1;
        if (!request.isHttps() && request.url().port() == 80) {
            includePort = 0;
        }

        if (request.isHttps() && request.url().port() == 443) {
            includePort = 0;
        }

        return request.url().host()
                + (includePort != 0 ? (":" + request.url().port()) : "");
    }
}
