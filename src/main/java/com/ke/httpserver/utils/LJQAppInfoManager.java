/*
 * A process-wide singleton that lazily gathers and caches facts about the app and the device, such
 * as package and version data, hardware details and telephony and Android identifiers. getInstance
 * creates the singleton once with the application context, and fills in the context later if the
 * first call had none. Each getter fetches its value from LJQSysUtil or LJQAppInfoUtils on first
 * use and stores it in a field. Some getters treat null as "not cached", others null or empty, and
 * the size getters any value of 0 or less.
 */
package com.ke.httpserver.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ke.httpserver.LJQSysUtil;
import com.ke.httpserver.LJQTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LJQAppInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The application context is stored, not the caller's; the field is volatile because
     * getInstance may set it after construction.
     */
    private volatile Context mContext;

    /**
     * The volatile field lets the double-checked creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile LJQAppInfoManager mSelf;

    private String mRomId;
    private String mPackageName;// 包名
    private String mProcessName;// 进程名
    private String mSysCountry;
    private String mPkgVerName;// 版本名
    private String mPkgVerCode;// 版本号
    private String mCpuABI;
    private String mIMEI;
    private String mIMSI;
    private String mAndroidId;
    private String uId;
    /**
     * -1 means "not read yet"; the getters fetch again while the value is 0 or less.
     */
    private long mTotalROM = -1;// ROM大小
    private long mTotalRAM = -1;// RAM大小
    /**
     * This time is captured when the singleton is constructed, which is during the first
     * getInstance call.
     */
    public final long launchTime = System.currentTimeMillis();// init time
    private String mAppName;
    // 设备型号
    private String mDeviceModel;
    // 设备品牌
    private String mDeviceBrand;
    // 设备版本
    private String mOsVersion;

    private LJQAppInfoManager(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public static LJQAppInfoManager getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1001, new Class[]{Context.class}, LJQAppInfoManager.class);
        if (proxyResult.isSupported) {
            return (LJQAppInfoManager) proxyResult.result;
        } else if (mSelf == null) {
            synchronized (LJQAppInfoManager.class) {
                if (mSelf == null) {
                    mSelf = new LJQAppInfoManager(context);
                }
            }
        }
        // If the first call passed a null context, mContext stays null until a later call supplies
        // one, and context-based getters receive null until then.
        if (mSelf.mContext == null && context != null) {
            mSelf.mContext = context.getApplicationContext();
        }
        return mSelf;
    }

    /**
     * 获取rom信息
     */
    public String getRomId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1002, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This is a null check only, so any fetched string, even an empty one, stays cached for
        // good.
        if (mRomId == null) {
            mRomId = LJQSysUtil.getRomID(mContext);
        }
        return mRomId;
    }

    /**
     * 获取国家信息
     */
    public String getSysCountry() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1003, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mSysCountry == null) {
            mSysCountry = LJQSysUtil.getSysCountry();
        }
        return mSysCountry;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1004, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This is an isEmpty check, so a null or empty result is fetched again on the next call.
        if (TextUtils.isEmpty(mPackageName)) {
            mPackageName = LJQSysUtil.getPackageName(mContext);
        }
        return mPackageName;
    }

    /**
     * 获取所在进程名
     */
    public String getProcessName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1005, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(mProcessName)) {
            // The name is looked up by this process's own pid.
            mProcessName = LJQAppInfoUtils.getProcessName(android.os.Process.myPid());
        }
        return mProcessName;
    }


    /**
     * 包版本名
     */
    public String getPkgVerName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1006, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The version name and code are filled together from one PackageInfo, so calling either
        // getter also caches the other.
        if (TextUtils.isEmpty(mPkgVerName)) {
            PackageInfo packageInfo = LJQAppInfoUtils.getPackageInfo(mContext);
            if (packageInfo != null) {
                try {
                    mPkgVerName = packageInfo.versionName;
                    // The int version code is stored as text; for example, 42 becomes "42".
                    mPkgVerCode = Integer.toString(packageInfo.versionCode);
                } catch (Throwable e) {
                    LJQTools.w("init packageInfo exception %s", e.toString());
                }
            }
        }
        return mPkgVerName;
    }

    /**
     * 包版本号
     */
    public String getPkgVerCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1007, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // If the name is already cached but the code is still empty, this branch fetches again and
        // overwrites both fields.
        if (TextUtils.isEmpty(mPkgVerCode)) {
            PackageInfo packageInfo = LJQAppInfoUtils.getPackageInfo(mContext);
            if (packageInfo != null) {
                try {
                    mPkgVerName = packageInfo.versionName;
                    mPkgVerCode = Integer.toString(packageInfo.versionCode);
                } catch (Throwable e) {
                    LJQTools.w("init packageInfo exception %s", e.toString());
                }
            }
        }
        return mPkgVerCode;
    }

    /**
     * Cpu架构信息
     */
    public String getCpuABI() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mCpuABI == null) {
            mCpuABI = LJQSysUtil.getCpuArchitecture();
        }
        return mCpuABI;
    }

    /**
     * IMEI
     */
    public String getIMEI() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mIMEI == null) {
            mIMEI = LJQAppInfoUtils.getIMEI(mContext);
        }
        return mIMEI;
    }

    /**
     * IMSI
     */
    public String getIMSI() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1010, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mIMSI == null) {
            mIMSI = LJQAppInfoUtils.getIMSI(mContext);
        }
        return mIMSI;
    }

    /**
     * AndroidId
     */
    public String getAndroidId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1011, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mAndroidId == null) {
            mAndroidId = LJQSysUtil.getAndroidId(mContext);
        }
        return mAndroidId;
    }

    /**
     * 用户标识< IMEI | IMSI | AndroidId >
     */
    public String getUId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1012, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Once built, the combined id is never rebuilt, even if one of its parts was null when it
        // was built.
        if (uId != null) {
            return uId;
        }
        // String concatenation turns a null part into the text "null"; for example, with no IMEI
        // or IMSI and an Android id of abc, the result is "null|null|abc".
        uId = getIMEI() + "|" + getIMSI() + "|" + getAndroidId();
        return uId;
    }


    /**
     * 获取设备磁盘总大小
     */
    public long getTotalROM() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1013, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // A failed or zero read is fetched again on the next call rather than cached.
        if (mTotalROM <= 0) {
            mTotalROM = LJQAppInfoUtils.getTotalROM();
        }
        return mTotalROM;
    }

    /**
     * @return long, 返回设备物理总内存大小
     */
    public final long getTotalRAM() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1014, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // This uses the same rule as getTotalROM: a result of 0 or less stays uncached and is
        // fetched again.
        if (mTotalRAM <= 0) {
            mTotalRAM = LJQAppInfoUtils.getTotalRAM();
        }
        return mTotalRAM;
    }

    /**
     * 应用名
     */
    public String getAppName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1015, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (!TextUtils.isEmpty(mAppName)) {
            return mAppName;
        }
        mAppName = LJQSysUtil.getAppName(mContext);
        return mAppName;
    }

    /**
     * 设备型号
     */
    public String getDeviceModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1016, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The model, brand and OS version getters all refetch while their cached value is null or
        // empty.
        if (TextUtils.isEmpty(mDeviceModel)) {
            mDeviceModel = LJQSysUtil.getModel();
        }
        return mDeviceModel;
    }

    /**
     * 设备品牌
     */
    public String getDeviceBrand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1017, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(mDeviceBrand)) {
            mDeviceBrand = LJQSysUtil.getBrand();
        }
        return mDeviceBrand;
    }

    /**
     * 系统版本
     */
    public String getOsVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1018, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(mOsVersion)) {
            mOsVersion = LJQSysUtil.getOSVersion();
        }
        return mOsVersion;
    }
}
