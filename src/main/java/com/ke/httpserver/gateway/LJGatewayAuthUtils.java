/*
 * Builds the Authorization header for gateway calls. createAuthorizationStr stamps the current GMT
 * time, builds the canonical string with stringToSign, HMACs it with sign, and joins key id,
 * signature and date. The date sits both inside the signed text and in the header, so the server
 * can rebuild the same string.
 */
package com.ke.httpserver.gateway;

import android.util.Base64;

import com.ke.httpserver.upload.LJQUploadUtils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests to the API gateway: HMAC-SHA256, keyed by the host app's access key secret, over
 * the method, host, path, sorted query and the date; sent as "LJ &lt;keyId&gt;:&lt;signature&gt;:&lt;date&gt;".
 */
public class LJGatewayAuthUtils {

    /** The host app's gateway credentials; until it sets its own, none (empty keys). */
    public static class LJGatewayConfigApiHolder {
        /**
         * A public mutable field: the host app replaces this object to supply real credentials.
         */
        public static LJGatewayConfigApi sGatewayConfigApiImpl = new LJGatewayConfigApi() {
            @Override
            public String getAccessKeyId() {
                return "";
            }

            @Override
            public String getAccessKeySecret() {
                return "";
            }

            @Override
            public boolean isDebug() {
                return LJQUploadUtils.isDebugEvn();
            }
        };
    }

    public static String createAuthorizationStr(String accessKeyId, String accessKeySecret, String method, String path,
                                                String host, Map<String, String> query) {
        String date = httpDate(new Date());
        String toSign = stringToSign(method, host, path, query, date);
        // If signing throws, sign yields "", and the header takes the form "LJ id::date".
        return "LJ " + (accessKeyId == null ? "" : accessKeyId) + ":" + sign(accessKeySecret, toSign) + ":" + date;
    }

    static String stringToSign(String method, String host, String path, Map<String, String> query, String date) {
        StringBuilder sb = new StringBuilder();
        // Null parts become empty lines, and a path gets a leading slash. For example, "get", host
        // "h:8080", path "v1/x", query {b=2, a=1} give "GET\nh:8080\n/v1/x\na=1&b=2\n" followed by
        // the date.
        sb.append(method == null ? "" : method.toUpperCase(Locale.ROOT)).append('\n')
                .append(host == null ? "" : host).append('\n')
                .append(path == null ? "" : (path.startsWith("/") ? path : "/" + path)).append('\n');
        if (query != null) {
            boolean first = true;
            // Copying into a TreeMap sorts keys by natural order, so caller map order does not
            // change the signature; values go in raw, without URL encoding.
            for (Map.Entry<String, String> e : new TreeMap<>(query).entrySet()) {
                sb.append(first ? "" : "&").append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
                first = false;
            }
        }
        // A null or empty query still leaves its empty line, so the date is always the fifth line.
        return sb.append('\n').append(date).toString();
    }

    static String sign(String secret, String toSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            // NO_WRAP keeps the Base64 on one line, since a line break would corrupt the header
            // value.
            return Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A new SimpleDateFormat on each call, because that class is not thread-safe to share;
     * Locale.US keeps day and month names in English.
     */
    private static String httpDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
