/*
 * Holds the user and device fields sent with tracking events. The constructor fills the device
 * section from ContextHolder's application context through initDeviceInfo. setDeviceInfo can later
 * replace any public device field from a string map, passing each field's current value into the
 * lookup. The user fields (channel, ids, Wi-Fi SSID, token, package and user agent) start null and
 * have plain accessors. toString prints every field except duid and ketoken.
 */
package com.cydetec.common.dig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cydetec.common.utils.ContextHolder;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class DigParams {

    public static ChangeQuickRedirect changeQuickRedirect;
    //----------------------------------用户信息-------------------------------------
    /**
     * 渠道号
     */
    private String mChannel;
    /**
     * 设备ID
     */
    private String mUdid;
    /**
     * 用户ID
     */
    private String mUuid;
    /**
     * WiFi SSID
     */
    private String mSsid;
    /**
     * 用户Token
     */
    private String mToken;
    /**
     * 包名
     */
    private String mPkgName;

    /**
     * Not filled by initDeviceInfo; it stays null until setUserAgent is called.
     */
    private String mUserAgent;
    //-------------------------------------公共参数----------------------------------------
    /**
     * device_uid
     */
    public String device_uid;
    public String lj_imei;
    /**
     * lj_android_id
     */
    public String lj_android_id;
    public String lj_device_id_android;
    /**
     * mac_id
     */
    public String mac_id;

    /**
     * duid
     */
    public String duid;
    /**
     * 壳钥匙token
     */
    public String ketoken;
    /**
     * oaid
     */
    public String oaid;
    /**
     * Android or ios
     */
    public String lib;
    /**
     * xiaomi or oppo
     */
    public String manufacturer;
    /**
     * mix5pro or r15
     */
    public String model;
    /**
     * Android or ios
     */
    public String os;
    /**
     * 系统版本
     */
    public String os_version;

    /**
     * 屏幕高度
     */
    public String screen_height;

    /**
     * 屏幕宽度
     */
    public String screen_width;

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        this.mUserAgent = userAgent;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public String getUdid() {
        return mUdid;
    }

    public void setUdid(String mUdid) {
        this.mUdid = mUdid;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String mUuid) {
        this.mUuid = mUuid;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String mSsid) {
        this.mSsid = mSsid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String mPkgName) {
        this.mPkgName = mPkgName;
    }

    /**
     * The output includes mToken and the device identifiers, so the string carries whatever values
     * those fields hold.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8133, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuilder sb = new StringBuilder("DigParams{");
        sb.append("mChannel='").append(mChannel).append('\'');
        sb.append(", mUdid='").append(mUdid).append('\'');
        sb.append(", mUuid='").append(mUuid).append('\'');
        sb.append(", mSsid='").append(mSsid).append('\'');
        sb.append(", mToken='").append(mToken).append('\'');
        sb.append(", mPkgName='").append(mPkgName).append('\'');
        sb.append(", mUserAgent='").append(mUserAgent).append('\'');
        sb.append(", device_uid='").append(device_uid).append('\'');
        sb.append(", lj_imei='").append(lj_imei).append('\'');
        sb.append(", lj_android_id='").append(lj_android_id).append('\'');
        sb.append(", lj_device_id_android='").append(lj_device_id_android).append('\'');
        sb.append(", mac_id='").append(mac_id).append('\'');
        sb.append(", oaid='").append(oaid).append('\'');
        sb.append(", lib='").append(lib).append('\'');
        sb.append(", manufacturer='").append(manufacturer).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", os='").append(os).append('\'');
        sb.append(", os_version='").append(os_version).append('\'');
        sb.append(", screen_height='").append(screen_height).append('\'');
        sb.append(", screen_width='").append(screen_width).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Device fields are read at construction. initDeviceInfo dereferences the context at
     * getResources, so a null context from ContextHolder throws there.
     */
    public DigParams() {
        Context context = ContextHolder.appContext();
        initDeviceInfo(context);
    }

    public void initDeviceInfo(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8134, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // All identifiers are read before device_uid is chosen, because that choice depends on
        // lj_imei and lj_device_id_android.
        lj_device_id_android = DeviceUtil.getDeviceID(context);
        lj_imei = DigUtils.getIMEI(context);
        duid = DigUtils.getDuId();
        ketoken = DigUtils.getKeToken();
        oaid = DigUtils.getOaId();
        /* 这里device_uid采用imei或设备ID */
        if (!TextUtils.isEmpty(lj_imei)) {
            device_uid = lj_imei;
        } else if (!TextUtils.isEmpty(lj_device_id_android)) {
            device_uid = lj_device_id_android;
        }
        /* ljAndroidId不作为device_uid */
        lj_android_id = DigUtils.getAndroidID(context);
        mac_id = DigUtils.getMacAddress(context);

        lib = "Android";

        // Only a null manufacturer becomes "UNKNOWN" and an empty one is kept as is, whereas model
        // treats both null and empty as "UNKNOWN" and trims any other value.
        manufacturer = Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER;
        model = TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL.trim();
        os = "Android";
        os_version = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "UNKNOWN";

        // DisplayMetrics reflect the resources at the time of the call, so the size is recorded
        // once here and not refreshed later.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Concatenating with "" turns the pixel count into a decimal string, for example 2400
        // becomes "2400".
        screen_height = "" + dm.heightPixels;
        screen_width = "" + dm.widthPixels;
    }

    /**
     * 设置设备信息
     */
    public void setDeviceInfo(Map<String, String> deviceInfoData) {
        if (PatchProxy.proxy(new Object[]{deviceInfoData}, this, changeQuickRedirect, false, 8135, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty map leaves every field unchanged.
        if (deviceInfoData == null || deviceInfoData.isEmpty()) {
            return;
        }
        // Each lookup uses the field's own name as the key and passes the current value as the
        // fallback argument, so a map entry "os_version" targets os_version. device_uid is read
        // from the map directly and is not re-derived from an overridden lj_imei.
        device_uid = DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "device_uid",
                device_uid);
        lj_imei = DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "lj_imei",
                lj_imei);
        lj_android_id =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "lj_android_id",
                        lj_android_id);
        lj_device_id_android =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData,
                        "lj_device_id_android", lj_device_id_android);
        mac_id = DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "mac_id",
                mac_id);
        duid = DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "duid", duid);
        ketoken =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "ketoken",
                        ketoken);
        oaid =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "oaid", oaid);
        lib =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "lib", lib);
        manufacturer =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "manufacturer",
                        manufacturer);
        model =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "model", model);
        os =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "os", os);
        os_version =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "os_version",
                        os_version);
        screen_height =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "screen_height"
                        , screen_height);
        screen_width =
                DigDataAssembleFactory.getParamsFromDataMap(deviceInfoData, "screen_width"
                        , screen_width);
    }
}
