/*
 * Keeps small app-wide settings in shared preferences through static helpers inherited from
 * BaseSharedPreferences: a stored coupon version number and a flag for whether the push-permission
 * tip was closed. All accessors are static, so callers use the class directly, with no instance.
 */
package com.cydetec.jinggong.store.sp;

import com.ke.libcore.core.store.BaseSharedPreferences;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StoreSharePreference extends BaseSharedPreferences {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String KEY_STORE_INDEX_COUPON_VERSION = "key_store_index_coupon_version";
    private static final String KEY_IM_INIT_DATA = "key_im_init_data";
    private static final String KEY_PUSH_PERMISSON_TIPS_IS_CLOSE = "key_push_permisson_tips_is_close";

    /**
     * Returns the int last stored by setStoreIndexCouponVersion; when nothing was stored yet, the
     * result is whatever getInt returns for a missing key.
     */
    public static int getStoreIndexCouponVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 20839, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getInt(KEY_STORE_INDEX_COUPON_VERSION);
    }

    /**
     * Overwrites the stored version, so callers can compare a new coupon version against it.
     */
    public static void setStoreIndexCouponVersion(int couponVersion) {
        if (PatchProxy.proxy(new Object[]{new Integer(couponVersion)}, null, changeQuickRedirect, true, 20840, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        putInt(KEY_STORE_INDEX_COUPON_VERSION, couponVersion);
    }

    /**
     * 本地推送的提示是否关闭
     */
    public static boolean getPushTipsIsClosed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 20841, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to false, so the tip counts as open until setPushTipsIsClosed has run once.
        return getBoolean(KEY_PUSH_PERMISSON_TIPS_IS_CLOSE, false);
    }

    /**
     * Only ever writes true, through putObj, and the value is read back with getBoolean; nothing
     * in this class clears the flag again.
     */
    public static void setPushTipsIsClosed() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 20842, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        putObj(KEY_PUSH_PERMISSON_TIPS_IS_CLOSE, true);
    }
}
