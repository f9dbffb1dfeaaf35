/*
 * Reports proxy and certificate details as a CustomerError, adding user and device ids taken from
 * the AbAntiMonitoringPreferenceConfig registered on RetrofitClient. The class is static-only, and
 * the private constructor blocks instantiation.
 */
package com.cydetec.httpservice.utils;

import com.google.gson.JsonObject;
import com.ke.non_fatal_error.CustomerError;
import com.cydetec.httpservice.RetrofitClient;
import com.cydetec.httpservice.config.preferenceconfig.AbAntiMonitoringPreferenceConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 反抓包CustomerError上报
 */
public final class CustomerErrorReportUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomerErrorReportUtil() {
    }

    /**
     * 将抓包检测信息上报到CustomerError
     *
     * @param proxyInfo      代理信息
     * @param publicKeyMD5   证书公钥的MD5
     * @param subject        证书的subject字段
     * @param issuer         证书的issuer字段
     * @return 已上报返回true，未取得配置时返回false
     */
    public static boolean uploadProxyInfo(String proxyInfo, String publicKeyMD5, String subject, String issuer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxyInfo, publicKeyMD5, subject, issuer}, null, changeQuickRedirect, true, 9957, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Both RetrofitClient.mAppConfig and a config stored under
            // AbAntiMonitoringPreferenceConfig.TAG must exist. If either is null, nothing is sent
            // and false is returned.
            if (RetrofitClient.mAppConfig != null) {
                AbAntiMonitoringPreferenceConfig appConfig = RetrofitClient.mAppConfig.getAppConfig(AbAntiMonitoringPreferenceConfig.TAG, AbAntiMonitoringPreferenceConfig.class);
                if (appConfig != null) {
                    // The extra JSON carries ucid and duid from the config plus the four arguments
                    // unchanged, and is passed to the upload as a string.
                    JsonObject extraJob = new JsonObject();
                    extraJob.addProperty("ucid", appConfig.getUCID());
                    extraJob.addProperty("duid", appConfig.getDUID());
                    extraJob.addProperty("proxyInfo", proxyInfo);
                    extraJob.addProperty("publicKeyMD5", publicKeyMD5);
                    extraJob.addProperty("subject", subject);
                    extraJob.addProperty("issuer", issuer);
                    // The message is "proxy:" plus proxyInfo, so a null proxyInfo gives
                    // "proxy:null".
                    CustomerError.upload(1, "network.security.proxy.info", "proxy:" + proxyInfo, "反抓包安全监控", extraJob.toString());
                    // true only means the upload call returned without throwing. The upload's own
                    // outcome is not checked.
                    return true;
                }
            }

            return false;
        }
    }
}
