/*
 * okhttp interceptor that adds device, channel, app, hardware and system headers from SecManager's
 * parameters, then signs the request and sends the result in the WLL-KGSA header. It applies only
 * to requests for hosts ending in either listed suffix that are not image requests. Signing goes
 * through OkHttpSignRequestBuilder and SignatureGenerator and is attempted twice; if both attempts
 * fail, the header is removed and the request still goes out. The set of signed header names grows
 * alongside the headers actually added, so the builder only reads headers present on the request
 * it signs. Diagnostic values gathered in a map are logged once per request.
 */
package com.ke.infrastructure.app.signature.okhttp;

import android.text.TextUtils;

import com.ke.infrastructure.app.signature.Credential;
import com.ke.infrastructure.app.signature.SignatureGenerator;
import com.ke.infrastructure.app.signature.util.SignatureResult;
import com.ke.infrastructure.app.signature.util.SystemInfoUtils;
import com.ke.infrastructure.app.signature.util.ValueChecker;
import com.ke.securitylib.SecManager;
import com.cydetec.common.utils.kelog.KeLogPrintUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;

/**
 * 网络验签拦截器
 */
public class SigningInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to the builder on each call; while null, build() sets no nonce or timestamp.
     */
    private String nounce;
    private Long timestamp;
    /**
     * May be null at construction; intercept tries SecManager again before each signing.
     */
    private Credential credential;

    public SigningInterceptor() {
        if (SecManager.mParams != null) {
            this.credential = SecManager.mParams.getCredential();
        }
    }

    @Deprecated
    public SigningInterceptor(Credential credential) {
        this.credential = credential;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1050, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        Map tempMap = new HashMap();
        //检查这个url是不是我们指定的url，只有指定的url需要签名
        String url = request.url().host();
        // Only a suffix of the host is compared; ports and paths play no part, and other hosts
        // pass through unmodified.
        if (!url.endsWith(".brand-one.example") && !url.endsWith(".brand-two.example")) {
            return chain.proceed(request);
        }
        String contentType = request.header("Content-Type");
        // Requests whose Content-Type mentions image/ are sent unsigned.
        if (StringUtils.isNotEmpty(contentType) && contentType.contains("image/")) {
            return chain.proceed(request);
        }

        //检查图片资源
        String path = request.url().encodedPath();
        // The extension check is case-sensitive on the encoded path, so "/a.PNG" still gets
        // signed.
        if (path.endsWith(".gif") || path.endsWith(".webp") || path.endsWith(".png") || path.endsWith(".jpg")
                || path.endsWith(".jpeg") || path.endsWith(".svg")
        ) {
            return chain.proceed(request);
        }

        Set<String> signedHeadersSet = new HashSet<>(10);

        try {
            if (SecManager.mParams != null) {
                SecManager.SecParams secInitParams = SecManager.mParams;
                Request.Builder requestBuilder = request.newBuilder();
                String deviceID = ValueChecker.isValid(secInitParams.getDeviceID()) ? secInitParams.getDeviceID() : "";
                String duID = ValueChecker.isValid(secInitParams.getDuID()) ? secInitParams.getDuID() : "";
                String keID = ValueChecker.isValid(secInitParams.getKeID()) ? secInitParams.getKeID() : "";
                // The result always contains two semicolons, e.g. device "d1", empty duID and keID
                // "k3" give "d1;;k3", so the isEmpty test never rejects it.
                String deviceIDS = String.format("%1$s;%2$s;%3$s",
                        deviceID,
                        duID,
                        keID);
                if (!TextUtils.isEmpty(deviceIDS) && ValueChecker.isValid(deviceIDS)) {
                    // Removing before adding keeps a single value even if the caller already set
                    // this header.
                    requestBuilder.removeHeader("Device-id-s");
                    requestBuilder.addHeader("Device-id-s", deviceIDS);
                    signedHeadersSet.add("Device-id-s");
                }

                String channel = secInitParams.getChannel();
                // Channel-s is always set once mParams exists, falling back to "default", so it is
                // signed unconditionally.
                requestBuilder.removeHeader("Channel-s");
                if (!TextUtils.isEmpty(channel) && ValueChecker.isValid(channel)) {
                    requestBuilder.addHeader("Channel-s", channel);
                } else {
                    requestBuilder.addHeader("Channel-s", "default");
                }
                signedHeadersSet.add("Channel-s");


                String appInfo = SystemInfoUtils.getAppInfo(SecManager.mContext, secInitParams.getAppName());

                if (!TextUtils.isEmpty(appInfo) && ValueChecker.isValid(appInfo)) {
                    requestBuilder.removeHeader("AppInfo-s");
                    requestBuilder.addHeader("AppInfo-s", appInfo);
                    signedHeadersSet.add("AppInfo-s");
                }


                String hardwareInfo = SystemInfoUtils.getHardwareInfo();

                if (!TextUtils.isEmpty(hardwareInfo) && ValueChecker.isValid(hardwareInfo)) {
                    requestBuilder.removeHeader("Hardware-s");
                    requestBuilder.addHeader("Hardware-s", hardwareInfo);
                    signedHeadersSet.add("Hardware-s");
                }

                String systemInfo = SystemInfoUtils.getSystemInfo();

                if (!TextUtils.isEmpty(systemInfo) && ValueChecker.isValid(systemInfo)) {
                    requestBuilder.removeHeader("SystemInfo-s");
                    requestBuilder.addHeader("SystemInfo-s", systemInfo);
                    signedHeadersSet.add("SystemInfo-s");
                }

                // The request is rebuilt only after every header is added; if anything above
                // throws, it stays the original, and the catch clears the name set to match.
                request = requestBuilder.build();

                // User-Agent is signed whenever parameters exist; the builder falls back to
                // okhttp's default string when the request has none.
                signedHeadersSet.add(
                        "User-Agent"
                );
            }
        } catch (Throwable e) {
            // Clearing keeps header names out of the signature when those headers were never added
            // to the request being sent.
            signedHeadersSet.clear();
            tempMap.put("url", request.url().toString());
            tempMap.put("s-reason", e.getMessage());
        }

        //构造本url的CANONICAL STRING
        OkHttpSignRequestBuilder signRequestBuilder = new OkHttpSignRequestBuilder(request)
                .setSignedHeaders(signedHeadersSet)
                .setNonce(nounce)
                .setTimestamp(timestamp);
        // 未设置 credential 时从 SecManager 动态获取
        if (credential == null && SecManager.mParams != null) {
            // A credential placed on SecManager after construction is still picked up here.
            this.credential = SecManager.mParams.getCredential();
        }
        //签名
        tempMap.put("signmd5", SecManager.getCertificateMD5Digest());
        // A null credential yields an unsatisfied result rather than an exception.
        SignatureResult signature = SignatureGenerator.generate(credential, signRequestBuilder);
        if (!signature.isSatisfy()) {
            // 记录首次签名失败信息后重试
            tempMap.put("url", request.url().toString());
            tempMap.put("f-code", signature.getCode());
            tempMap.put("f-sign-reason", signature.getReason());
            // The retry reuses the same builder, whose build() creates a new canonical request
            // each time.
            signature = SignatureGenerator.generate(credential, signRequestBuilder);
        }
        if (!signature.isSatisfy()) {
            // The header is removed in both branches, so a caller-supplied WLL-KGSA is never sent
            // alongside or instead of the computed one.
            request = request.newBuilder().removeHeader("WLL-KGSA").build();
            tempMap.put("s-code", signature.getCode());
            tempMap.put("s-sign-reason", signature.getReason());
        } else {
            request = request.newBuilder().removeHeader("WLL-KGSA")
                    .addHeader("WLL-KGSA", signature.toAuthorizationHeader())
                    .build();
        }
        try {
            if (signature.getSignResult() != null) {
                if (signature.getSignResult().getKeyLogs() != null) {
                    String[] keyLogs = signature.getSignResult().getKeyLogs();
                    // Each element is logged as keyLogs0, keyLogs1 and so on; keyLogs0 is the
                    // signer's first returned element.
                    for (int i = 0; i < keyLogs.length; i++) {
                        tempMap.put("keyLogs" + i, keyLogs[i]);
                    }
                }
            }
            tempMap.put("headers", request.headers().toString());
            KeLogPrintUtils.keLogPrint(1, 3, "网络验签辅助日志", "网络验签辅助日志", tempMap);
        } catch (Throwable e) {
            // 日志失败不影响请求
        }


        // The request proceeds on every path, signed or not; a failed signature only changes the
        // headers and the logged map.
        return chain.proceed(request);
    }
}
