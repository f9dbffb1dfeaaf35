/*
 * Fetches the global app configuration from the server, keeps it in AppConfigStore when its
 * content differs from the stored copy, and answers feature-flag, phone and service-hour questions
 * from that stored copy. fetchGlobalConfig writes the copy; the getters read it through
 * getCachedConfig and fall back to a built-in default when no config is stored. Service hours are
 * "H:mm" strings that parseMinutes turns into minutes since midnight; these are compared with the
 * current second of the day to drive isInServiceHours and the countdown to the next opening or
 * closing. Each method first defers to PatchProxy when it supplies a result.
 */
package com.ke.libcore.base.support.globalconfig;

import android.text.TextUtils;

import com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class GlobalConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile GlobalConfigManager sInstance;

    public interface GlobalConfigListener {
        void onResult(BaseResultDataInfo<GlobalConfigBean> result);
    }

    private GlobalConfigManager() {
    }

    public static GlobalConfigManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1522, new Class[0], GlobalConfigManager.class);
        if (proxy.isSupported) {
            return (GlobalConfigManager) proxy.result;
        }
        if (sInstance == null) {
            synchronized (GlobalConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new GlobalConfigManager();
                }
            }
        }
        return sInstance;
    }

    public void fetchGlobalConfig(final GlobalConfigListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1523, new Class[]{GlobalConfigListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new service proxy is created on each fetch; enqueue is asynchronous, so this method
        // returns before any response arrives.
        ApiService service = RetrofitFactory.createRetrofitService(ApiService.class);
        LinkCall<BaseResultDataInfo<GlobalConfigBean>> call = service.getGlobalConfig();
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<GlobalConfigBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<GlobalConfigBean> resultDataInfo, Throwable throwable, LinkCall linkCall) {
                // A null body, null data or an unsuccessful result stops here without touching the
                // store or calling the listener, so a failed request leaves the earlier config in
                // place and the listener is never told.
                if (PatchProxy.proxy(new Object[]{resultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 1549, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported || resultDataInfo == null || resultDataInfo.data == null || !resultDataInfo.isSuccess()) {
                    return;
                }
                // The store is written only when the content changed, but the listener is called
                // on every successful response, changed or not.
                if (GlobalConfigManager.this.isConfigChanged(resultDataInfo.data)) {
                    AppConfigStore.setGlobalConfigBean(resultDataInfo.data);
                }
                if (listener != null) {
                    listener.onResult(resultDataInfo);
                }
            }
        });
    }

    /**
     * Compares MD5 digests of the JSON forms of the new and the stored config; a null new config
     * counts as unchanged, so nothing is stored.
     */
    private boolean isConfigChanged(GlobalConfigBean config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 1524, new Class[]{GlobalConfigBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (config == null) {
            return false;
        }
        GlobalConfigBean cacheConfig = AppConfigStore.getGlobalConfigBean();
        return !ContentMd5Util.md5(JsonUtils2.toJsonStr(config)).equals(ContentMd5Util.md5(JsonUtils2.toJsonStr(cacheConfig)));
    }

    public GlobalConfigBean getCachedConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1525, new Class[0], GlobalConfigBean.class);
        // May return null; every getter below checks for that and then uses its own default.
        return proxy.isSupported ? (GlobalConfigBean) proxy.result : AppConfigStore.getGlobalConfigBean();
    }

    private int parseMinutes(String time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 1526, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Turns "H:mm" into minutes since midnight, e.g. "9:00" gives 9 * 60 + 0 = 540 and "20:00"
        // gives 1200; null, empty or colon-less input gives -1.
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return -1;
        }
        String[] parts = time.split(":");
        // String.split drops trailing empty pieces, so "9:" yields one part and "9:00:00" three;
        // both return -1.
        if (parts.length != 2) {
            return -1;
        }
        // Integer.parseInt throws NumberFormatException for non-digit parts such as "9:ab", and
        // nothing here catches it.
        return (Integer.parseInt(parts[0]) * 60) + Integer.parseInt(parts[1]);
    }

    public int getServiceStartMinutes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1531, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With no stored config this is 540 (9:00); a stored but malformed start time yields -1.
        return getCachedConfig() == null ? parseMinutes("9:00") : parseMinutes(getCachedConfig().customerServiceStartTime);
    }

    private int getCurrentSecondOfDay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1532, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentTimeMillis);
        // Calendar field constants 12, 11 and 13 are MINUTE, HOUR_OF_DAY and SECOND, read in the
        // device's default time zone; 14:05:30 gives 30 + 300 + 50400 = 50730.
        int nowMin = instance.get(12);
        int nowHour = instance.get(11);
        int nowSec = instance.get(13);
        int nowTotalSec = nowSec + (nowMin * 60) + (nowHour * 3600);
        return nowTotalSec;
    }

    // Seconds until the next service-hours boundary: today's start, today's end, or tomorrow's start.
    public int getSecondsUntilServiceStateChange() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1533, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int nowTotalSec = getCurrentSecondOfDay();
        // Boundaries are compared in seconds. With start 540 and end 1200: at 08:30:00 (30600) the
        // start at 32400 is ahead, so the delay is 1800; at 12:00:00 (43200) the end at 72000 is
        // next, giving 28800; at 21:00:00 (75600) both have passed, so tomorrow's start, 540 +
        // 1440 = 1980 minutes, gives 118800 - 75600 = 43200.
        int nextSwitchMinutes = getServiceStartMinutes() * 60 > nowTotalSec
                ? getServiceStartMinutes()
                : getServiceEndMinutes() * 60 > nowTotalSec ? getServiceEndMinutes() : getServiceStartMinutes() + 1440;
        int delaySecond = nextSwitchMinutes * 60 - nowTotalSec;
        // Only the tomorrow branch can go negative, when the start minutes are negative, such as
        // -1 from a bad time string: 1439 minutes is 86340 seconds, behind a current time of
        // 86350. The caller then gets Integer.MAX_VALUE instead of a negative wait.
        if (delaySecond < 0) {
            return Integer.MAX_VALUE;
        }
        // Zero is raised to 1, so the result is always at least one second.
        if (delaySecond == 0) {
            return 1;
        }
        return delaySecond;
    }

    /** The same as getSecondsUntilServiceStateChange, under the name the detail pages call. */
    public int getSecondsUntilOpen() {
        return getSecondsUntilServiceStateChange();
    }

    /** The service hours' start ("9:00" when none is stored), under the name the appointment popup calls. */
    public String getWorkStartTime() {
        return getServiceStartTime();
    }

    /** The service hours' end ("20:00" when none is stored). */
    public String getWorkEndTime() {
        return getServiceEndTime();
    }

    public boolean isImToClueEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1534, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Defaults to false when no config is stored, unlike the tracking, log, IM,
        // one-click-login and content-component flags below, which default to true.
        return getCachedConfig() != null && getCachedConfig().imToClueEnable;
    }

    public boolean isInServiceHours() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1535, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int currentSecondOfDay = getCurrentSecondOfDay();
        // Half-open window: true from the start second up to, but not including, the end second.
        // With 9:00 to 20:00, 09:00:00 (32400) is inside and 20:00:00 (72000) is outside; if the
        // end is not after the start, no time of day is inside.
        return getServiceStartMinutes() * 60 <= currentSecondOfDay && currentSecondOfDay < getServiceEndMinutes() * 60;
    }

    public String getServiceStartTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the stored string as it is, even if null or empty; only a missing config gets
        // "9:00". getServiceStartMinutes parses the same field.
        return getCachedConfig() == null ? "9:00" : getCachedConfig().customerServiceStartTime;
    }

    public int getServiceEndMinutes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1537, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getCachedConfig() == null ? parseMinutes("20:00") : parseMinutes(getCachedConfig().customerServiceEndTime);
    }

    public String getServiceEndTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1538, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // As with the start time, a stored value is returned unchecked and "20:00" is used only
        // when no config is stored.
        return getCachedConfig() == null ? "20:00" : getCachedConfig().customerServiceEndTime;
    }

    public String getCustomerServicePhone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1539, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty stored number also falls back to the built-in one, not only a missing config;
        // getLogoutPhone below follows the same rule.
        return (getCachedConfig() == null || TextUtils.isEmpty(getCachedConfig().customerServicePhone)) ? "01055501000" : getCachedConfig().customerServicePhone;
    }

    public String getLogoutPhone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1540, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return (getCachedConfig() == null || TextUtils.isEmpty(getCachedConfig().logoutPhone)) ? "10100000" : getCachedConfig().logoutPhone;
    }

    public boolean isTrackingEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1541, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getCachedConfig() == null || getCachedConfig().trackingEnable;
    }

    public boolean isLogEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1542, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getCachedConfig() == null || getCachedConfig().logEnable;
    }

    public boolean isImEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1543, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getCachedConfig() == null || getCachedConfig().imEnable;
    }

    public String getImErrorMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1544, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A stored config returns its imErrorMessage unchanged, even when null; the built-in text
        // is used only when no config is stored.
        return getCachedConfig() == null ? "Sorry，服务器开小差了，请稍后再试" : getCachedConfig().imErrorMessage;
    }

    public boolean isOneClickLoginEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1545, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getCachedConfig() == null || getCachedConfig().oneClickLoginEnable;
    }

    public boolean isContentComponentEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1546, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getCachedConfig() == null || getCachedConfig().contentComponentEnable;
    }

    public boolean isMmallProductSearchTabEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1547, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Off by default when no config is stored; isPageSwitchEnabled below defaults the same
        // way.
        return getCachedConfig() != null && getCachedConfig().mmallProductSearchTabEnable;
    }

    public boolean isPageSwitchEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1548, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getCachedConfig() != null && getCachedConfig().pageSwitch;
    }
}
