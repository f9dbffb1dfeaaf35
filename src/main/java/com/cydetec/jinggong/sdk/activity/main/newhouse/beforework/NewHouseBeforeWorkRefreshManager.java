/*
 * Holds one pair of integer positions, a key node position and a detail position inside it, in a
 * single lazily created instance; both are 0 until set.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewHouseBeforeWorkRefreshManager {


    /**
     * Hook checked by PatchProxy in getInstance; a supported result is returned in place of the
     * stored instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // singleton
    private static NewHouseBeforeWorkRefreshManager instance = null;

    private int keyNodePosition;
    private int keyNodeDetailPosition;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so values set
     * through it are seen by every later caller.
     */
    public static NewHouseBeforeWorkRefreshManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15869, new Class[]{}, NewHouseBeforeWorkRefreshManager.class);
        if (proxyResult.isSupported) {
            return (NewHouseBeforeWorkRefreshManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new NewHouseBeforeWorkRefreshManager();
        }
        return instance;
    }

    private NewHouseBeforeWorkRefreshManager() {

    }

    public int getKeyNodePosition() {
        return keyNodePosition;
    }

    public void setKeyNodePosition(int keyNodePosition) {
        this.keyNodePosition = keyNodePosition;
    }

    public int getKeyNodeDetailPosition() {
        return keyNodeDetailPosition;
    }

    public void setKeyNodeDetailPosition(int keyNodeDetailPosition) {
        this.keyNodeDetailPosition = keyNodeDetailPosition;
    }
}
