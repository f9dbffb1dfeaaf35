/*
 * Wraps Tuya SDK EZ-mode Wi-Fi device activation behind a singleton that keeps at most one
 * activator running. startActivatingDeviceEZ first stops and destroys any current activator, then
 * builds a new one from the SSID, password, timeout and token and starts it. The SDK reports back
 * through a listener that forwards errors and the activated device id to the caller's
 * IShActivateCallback. stopActivating tears the current activator down and clears the field. Both
 * methods synchronize on the instance, so a start and a stop cannot interleave.
 */
package com.ke.smarthomelib.core;

import android.content.Context;

import com.ke.smarthomelib.callback.IShActivateCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class ShActivatorCenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ShActivatorCenter instance;
    /**
     * Null before the first start and after stopActivating; otherwise the activator most recently
     * started.
     */
    ITuyaActivator currentActivator;

    public static ShActivatorCenter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7528, new Class[0], ShActivatorCenter.class);
        if (result.isSupported) {
            return (ShActivatorCenter) result.result;
        }
        if (instance == null) {
            synchronized (ShActivatorCenter.class) {
                if (instance == null) {
                    instance = new ShActivatorCenter();
                }
            }
        }
        return instance;
    }

    private ShActivatorCenter() {
    }

    public synchronized void startActivatingDeviceEZ(Context context, String ssid, String password, long timeout, String token, final IShActivateCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, ssid, password, new Long(timeout), token, callback}, this, changeQuickRedirect, false, 7529, new Class[]{Context.class, String.class, String.class, Long.TYPE, String.class, IShActivateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Java monitors are reentrant, so calling the synchronized stopActivating here, while
        // already holding the lock, does not deadlock.
        if (this.currentActivator != null) {
            stopActivating();
        }
        // TY_EZ selects EZ pairing mode; the timeout is passed to the SDK unchanged.
        ActivatorBuilder builder = new ActivatorBuilder().setSsid(ssid).setContext(context).setPassword(password).setActivatorModel(ActivatorModelEnum.TY_EZ).setTimeOut(timeout);
        builder.setToken(token).setListener(new ITuyaSmartActivatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Intermediate steps are not forwarded to the caller.
            @Override
            public void onStep(String step, Object data) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 7531, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null callback is allowed; errors and successes are then simply dropped.
                IShActivateCallback activateCallback = callback;
                if (activateCallback != null) {
                    activateCallback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                if (PatchProxy.proxy(new Object[]{deviceBean}, this, changeQuickRedirect, false, 7532, new Class[]{DeviceBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                IShActivateCallback activateCallback = callback;
                if (activateCallback != null) {
                    // Only the device id is passed on; the rest of DeviceBean is not exposed to
                    // the caller.
                    activateCallback.onActiveSuccess(deviceBean.devId);
                }
            }
        });
        // The activator is stored before it is started, so a later stopActivating or the next
        // start can reach it.
        this.currentActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
        this.currentActivator.start();
    }

    public synchronized void stopActivating() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.currentActivator != null) {
            this.currentActivator.stop();
            // stop halts the session and onDestroy releases it; clearing the field turns repeated
            // stop calls into no-ops.
            this.currentActivator.onDestroy();
            this.currentActivator = null;
        }
    }
}
