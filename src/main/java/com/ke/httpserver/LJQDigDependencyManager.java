/*
 * Holds process-wide static values supplied from outside: a configuration API, a location bean and
 * a device id string. The udid and id getters prefer the configuration API's value and fall back
 * to DeviceUtil using the upload utility's app context, or "" when that context is absent. The
 * ssid getter has no fallback beyond "". Setters replace the stored objects, which any later
 * getter call sees. Most getters first consult the Robust PatchProxy, which may return its own
 * result instead.
 */
package com.ke.httpserver;

import android.text.TextUtils;

import com.ke.httpserver.bean.LJQLocationBean;
import com.ke.httpserver.upload.LJQConfigApi;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 设置外部传入的一些信息
 * 包括 SDK的配置信息 ，定位信息
 */
public class LJQDigDependencyManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setConfigApi is called; every getter that reads it checks for null first.
     */
    private static LJQConfigApi mLJQConfigApiImpl;
    /**
     * Shared by the coordinate and province getters; null until setLocationBean is called.
     */
    private static LJQLocationBean mLocationBean;
    /**
     * Plain stored value with no fallback, so getDuid returns null until setDuid runs.
     */
    private static String mDuid;

    public static String getUdid() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 611, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // An empty value from the config API is treated like a missing one and triggers the
            // device fallback.
            if (mLJQConfigApiImpl != null) {
                String udid = mLJQConfigApiImpl.getUdid();
                if (!TextUtils.isEmpty(udid)) {
                    return udid;
                }
            }
            // Without an app context there is no device lookup, so the result is "" rather than
            // null.
            return LJQUploadUtils.getAppContext() != null ? DeviceUtil.getUDID(LJQUploadUtils.getAppContext()) : "";
        }
    }

    public static String getIdfi() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 612, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Reads the config API's uuid value; the fallback is DeviceUtil's UUID, not its UDID.
            if (mLJQConfigApiImpl != null) {
                String uuid = mLJQConfigApiImpl.getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    return uuid;
                }
            }
            return LJQUploadUtils.getAppContext() != null ? DeviceUtil.getUUID(LJQUploadUtils.getAppContext()) : "";
        }
    }

    public static String getSsid() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 613, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (mLJQConfigApiImpl != null) {
                String ssid = mLJQConfigApiImpl.getSsid();
                if (!TextUtils.isEmpty(ssid)) {
                    return ssid;
                }
            }
            // Unlike the other id getters, there is no device-level fallback.
            return "";
        }
    }

    /**
     * Skips the patch proxy. Returns a new two-element array ordered longitude first, then
     * latitude; null when the bean or its coordinate is missing.
     */
    public static double[] getLongitudeAndLatitude() {
        if (mLocationBean != null && mLocationBean.coordinate != null) {
            return new double[]{mLocationBean.coordinate.longitude, mLocationBean.coordinate.latitude};
        }

        return null;
    }

    public static String getProvince() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 614, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            LJQLocationBean locationInfo = getLocationBean();
            // Returns "" only when no bean is set; a bean whose province is null yields null.
            return locationInfo != null ? locationInfo.province : "";
        }
    }

    public static String getDuid() {
        return mDuid;
    }

    public static void setDuid(String duid) {
        mDuid = duid;
    }

    /**
     * Replacing the API changes what later getter calls return; passing null restores the device
     * fallbacks.
     */
    public static void setConfigApi(LJQConfigApi configApiImpl) {
        mLJQConfigApiImpl = configApiImpl;
    }

    public static void setLocationBean(LJQLocationBean locationBean) {
        mLocationBean = locationBean;
    }


    public static LJQLocationBean getLocationBean() {
        return mLocationBean;
    }


}
