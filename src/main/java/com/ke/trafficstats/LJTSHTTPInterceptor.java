/*
 * OkHttp interceptor that tags each outgoing request with a random request id, a trace id and,
 * when switched on, an OAID header, and then, if traffic stats are enabled, records the exchange.
 * After the chain returns, handleIntercept builds an LJTSDetailBean from the URL, status, headers
 * and plain-text bodies, subject to the feedback and push-salvage switches and the ignore lists,
 * and hands it to LJTSUploadManager for caching and optionally to a file log. Recording errors are
 * logged and swallowed, while network failures are logged and rethrown. The response body is
 * buffered and read from a copy, so the caller can still read it.
 */
package com.ke.trafficstats;

import android.text.TextUtils;

import com.ke.httpserver.LJQTools;
import com.ke.httpserver.database.LJQCommonDataHelper;
import com.ke.httpserver.utils.LJQStackTraceUtils;
import com.ke.trafficstats.adapter.LJTSDigUtils;
import com.ke.trafficstats.bean.LJTSBizBodyBean;
import com.ke.trafficstats.bean.LJTSDetailBean;
import com.ke.trafficstats.core.LJTSHeaders;
import com.ke.trafficstats.core.LJTSResponseHelper;
import com.ke.trafficstats.core.LJTSUploadManager;
import com.ke.trafficstats.switcher.LJTSHeaderExpander;
import com.ke.trafficstats.util.LJTSLog;
import com.cydetec.httpservice.utils.Util;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class LJTSHTTPInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * addHeader appends rather than replaces, so a request that already carries one of these names
     * ends up with two values.
     */
    public static final String KE_TRACE_ID = "ketracetraceid";
    public static final String REQ_ID = "x-req-id";
    private static final String PRIREVIO_OA_ID = "Cydetec-Oaid";
    /**
     * Charset used when a body's content type declares none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Sequence for the last trace-id field; getAndIncrement gives each call a distinct value
     * starting at 0, even across threads.
     */
    private volatile AtomicLong mKeTraceIdPart = new AtomicLong(0);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 7578, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().addHeader(REQ_ID, UUID.randomUUID().toString()).addHeader(KE_TRACE_ID, generateKeTraceId(request));
        // The OAID header is added only when the expander switch is on, with the value from
        // getOAID passed as is.
        if (LJTSHeaderExpander.isAddOaidHeader()) {
            builder.addHeader(PRIREVIO_OA_ID, LJTSHeaderExpander.getOAID());
        }
        Request newRequest = builder.build();
        // The headers above are added before this check, so requests are tagged even when stats
        // are off; they are then sent with no recording and no failure logging.
        if (!LJTrafficStats.isEnabled()) {
            return chain.proceed(newRequest);
        }
        Response response;
        try {
            response = chain.proceed(newRequest);
        } catch (Exception e) {
            LJTSLog.w("Interceptor >> HTTP FAILED:");
            LJTSLog.w("Interceptor >> " + LJQStackTraceUtils.getStackTrace(e));
            throw e;
        }
        // Recording runs on the calling thread before the response is returned.
        handleIntercept(response);
        return response;
    }

    // host-udid-pid-timestamp-sequence
    private String generateKeTraceId(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 7579, new Class[]{Request.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: host "foo", udid "a-b", pid 12, time 1000 and sequence 5 give
        // "foo-ab-12-1000-5".
        StringBuilder sb = new StringBuilder();
        HttpUrl url = request.url();
        // A URL that yields an empty host falls back to the fixed placeholder.
        if (!TextUtils.isEmpty(url.url().getHost())) {
            sb.append(url.url().getHost());
        } else {
            sb.append("unknowhost");
        }
        sb.append("-");
        // Dashes inside the udid are removed so they do not add extra dash-separated fields.
        sb.append(LJQCommonDataHelper.getInstance().getUdid().replace("-", ""));
        sb.append("-");
        sb.append(android.os.Process.myPid());
        sb.append("-");
        sb.append(System.currentTimeMillis());
        sb.append("-");
        sb.append(this.mKeTraceIdPart.getAndIncrement());
        return sb.toString();
    }

    /**
     * Builds the detail record for one response; everything after the null check is inside a
     * catch-all, so recording errors are logged and do not reach intercept.
     */
    private void handleIntercept(Response response) {
        boolean hasRequestBody = false;
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7580, new Class[]{Response.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null) {
            return;
        }
        try {
            Request request = response.request();
            String httpUrl = request.url().toString();
            LJTSDetailBean detailBean = new LJTSDetailBean();
            detailBean.url = httpUrl;
            detailBean.status = response.code();
            // True for any non-null body, including an empty one.
            if (request.body() != null) {
                hasRequestBody = true;
            }
            // Request headers, method and body are recorded only when feedback or push salvage is
            // on and the URL is not on the record ignore list.
            if ((LJTrafficStats.isFeedbackEnabled() || LJTrafficStats.isPushSalvageEnabled()) && !LJTSDigUtils.ignoreRecordUrl(httpUrl)) {
                detailBean.reqHeader = handleRequestHeader(request);
                detailBean.method = request.method();
                // The request body is also skipped when LJTSHeaders.bodyEncoded reports the
                // headers as encoded, when feedback-without-body is on, or when the URL is on the
                // body ignore list.
                if (hasRequestBody && !LJTSHeaders.bodyEncoded(request.headers()) && !LJTrafficStats.isFeedbackWithoutBodyEnabled() && !LJTSDigUtils.ignoreBodyUrl(httpUrl)) {
                    detailBean.reqBody = handleRequestBody(request);
                }
            }
            if ((LJTrafficStats.isFeedbackEnabled() || LJTrafficStats.isPushSalvageEnabled()) && !LJTSDigUtils.ignoreRecordUrl(httpUrl)) {
                detailBean.respHeader = handleResponseHeader(response);
            }
            // The response body is examined whatever the switches say; handleResponseBody applies
            // its own checks before storing anything.
            if (HttpHeaders.hasBody(response) && !LJTSHeaders.bodyEncoded(response.headers())) {
                handleResponseBody(detailBean, response);
            }
            // The id is the MD5 of URL, send time, ";" and receive time, e.g. URL "u" sent at 10
            // and received at 25 hashes "u10;25"; the same URL fetched at other times gets a
            // different id.
            detailBean.requestId = LJQTools.md5(request.url().toString() + response.sentRequestAtMillis() + ";" + response.receivedResponseAtMillis());
            LJTSUploadManager.getInstance().cacheDetailBean(detailBean);
            // The record is already cached at this point, so a file-log failure is only reported
            // under its own message.
            try {
                if (LJTrafficStats.isPushSalvageEnabled()) {
                    LJTSLog.netLog2FileForLJTSDetailBean(detailBean);
                }
            } catch (Throwable e) {
                LJTSLog.w("handleIntercept >> netLog2File e:" + e.toString());
            }
        } catch (Throwable e) {
            LJTSLog.w("handleIntercept >> e:" + e.toString());
        }
    }

    /**
     * Flattens request headers into a name-to-value map, joining repeated names with commas, e.g.
     * Accept: a and Accept: b give "a,b"; returns null when there are no headers.
     */
    private Map<String, String> handleRequestHeader(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 7581, new Class[]{Request.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (request == null) {
            return null;
        }
        Headers headers = request.headers();
        HashMap hashMap = null;
        if (headers.size() > 0) {
            hashMap = new HashMap();
            for (Map.Entry<String, List<String>> entry : headers.toMultimap().entrySet()) {
                List<String> values = entry.getValue();
                if (values != null && !values.isEmpty()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String value : values) {
                        stringBuffer.append(value);
                        stringBuffer.append(",");
                    }
                    // substring drops the comma appended after the last value.
                    hashMap.put(entry.getKey(), stringBuffer.substring(0, stringBuffer.length() - 1));
                }
            }
        }
        return hashMap;
    }

    /**
     * Returns the request body as text, or null when it is not plain text, is larger than 1048576
     * bytes, or cannot be read.
     */
    private String handleRequestBody(Request request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 7582, new Class[]{Request.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (request == null) {
            return null;
        } else {
            try {
                RequestBody body = request.body();
                Buffer buffer = new Buffer();
                // The body is written into a fresh buffer; any write failure is caught below and
                // yields null.
                body.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    // The declared charset is used, with UTF-8 as the fallback when the content
                    // type names none.
                    charset = contentType.charset(UTF8);
                }
                // Both checks run on the copied bytes; a body of 1048577 bytes or more is dropped.
                if (!Util.isPlaintext(buffer) || buffer.size() > 1048576) {
                    return null;
                }
                String bodyString = buffer.readString(charset);
                if (request.method().equalsIgnoreCase("POST")) {
                    // POST bodies are decoded twice, so a doubly encoded value such as "%2520"
                    // becomes "%20" and then a space.
                    return replacerAndURLDecode(replacerAndURLDecode(bodyString));
                }
                return bodyString;
            } catch (Throwable e) {
                LJTSLog.w("Interceptor >> Request e:" + e.toString());
                return null;
            }
        }
    }

    /**
     * Same flattening as handleRequestHeader, applied to the response headers.
     */
    private Map<String, String> handleResponseHeader(Response response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7583, new Class[]{Response.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (response == null) {
            return null;
        }
        Headers headers = response.headers();
        HashMap hashMap = null;
        if (headers.size() > 0) {
            hashMap = new HashMap();
            for (Map.Entry<String, List<String>> entry : headers.toMultimap().entrySet()) {
                List<String> values = entry.getValue();
                if (values != null && !values.isEmpty()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String value : values) {
                        stringBuffer.append(value);
                        stringBuffer.append(",");
                    }
                    hashMap.put(entry.getKey(), stringBuffer.substring(0, stringBuffer.length() - 1));
                }
            }
        }
        return hashMap;
    }

    /**
     * Sets respBody and respBodyBaseInfo from a successful response whose content type is not
     * ignored; on any other outcome detailBean is left as it was.
     */
    private void handleResponseBody(LJTSDetailBean detailBean, Response response) {
        if (PatchProxy.proxy(new Object[]{detailBean, response}, this, changeQuickRedirect, false, 7584, new Class[]{LJTSDetailBean.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null) {
            return;
        }
        // Only 2xx responses are read; others return before touching the body.
        if (!response.isSuccessful()) {
            return;
        }
        String header = response.header("Content-Type");
        if (!LJTSDigUtils.ignoreContentType(header)) {
            Charset charset = UTF8;
            ResponseBody body = response.body();
            if (body != null) {
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        LJTSLog.w("\n Interceptor >> Response: Couldn't decode the response body; charset is likely malformed.");
                        return;
                    }
                }
                BufferedSource source = body.source();
                try {
                    // Requesting Long.MAX_VALUE buffers the whole body up to end of stream; a read
                    // error is logged and whatever was buffered is still examined below.
                    source.request(Long.MAX_VALUE);
                } catch (Throwable e) {
                    LJTSLog.w("Interceptor >> Response: e:" + e.toString());
                }
                try {
                    Buffer buffer = source.buffer();
                    if (!Util.isPlaintext(buffer)) {
                        return;
                    }
                    String httpUrl = response.request().url().toString();
                    // Reading from a clone leaves the source buffer intact, so the app can still
                    // consume the full body after this interceptor returns.
                    String bodyString = buffer.clone().readString(charset);
                    if (!LJTSDigUtils.ignoreBodyUrl(httpUrl)) {
                        // Stored only when push salvage is on or feedback-without-body is off, and
                        // the buffer holds at most 1048576 bytes.
                        if ((!LJTrafficStats.isFeedbackWithoutBodyEnabled() || LJTrafficStats.isPushSalvageEnabled()) && buffer.size() <= 1048576 && detailBean != null) {
                            detailBean.respBody = bodyString;
                        }
                    }
                    if (detailBean != null) {
                        // Parsed from the same string, so it is set even when respBody was skipped
                        // for size or by the switches.
                        detailBean.respBodyBaseInfo = parseResponseBody(response, bodyString);
                    }
                } catch (Throwable e) {
                    LJTSLog.w("Interceptor >> Response: e2:" + e.toString());
                }
            }
        }
    }

    /**
     * Maps HTTP_1_0 to "HTTP/1.0" and every other protocol to "HTTP/1.1".
     */
    private static String protocol(Protocol protocol) {
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    /**
     * Example: "a%zb+c%41" is escaped to "a%25zb%2Bc%41" and decodes to "a%zb+cA"; if decoding
     * throws, the text as escaped so far is returned.
     */
    private static String replacerAndURLDecode(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 7585, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // escape stray '%' and literal '+' so URLDecoder keeps them
            text = text.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            text = text.replaceAll("\\+", "%2B");
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Parses a successful, non-empty body as a JSON object and hands it to LJTSResponseHelper;
     * text that is not a JSON object returns null after a warning.
     */
    private LJTSBizBodyBean parseResponseBody(Response response, String bodyString) {
        JSONObject jsonObject;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, bodyString}, this, changeQuickRedirect, false, 7586, new Class[]{Response.class, String.class}, LJTSBizBodyBean.class);
        if (result.isSupported) {
            return (LJTSBizBodyBean) result.result;
        } else if (response == null || TextUtils.isEmpty(bodyString) || !response.isSuccessful()) {
            return null;
        } else {
            try {
                jsonObject = new JSONObject(bodyString);
            } catch (JSONException e) {
                LJTSLog.w("Interceptor >> parseResponseBody e:" + e.toString());
                return null;
            }
            return LJTSResponseHelper.parseResponseBody(jsonObject);
        }
    }
}
