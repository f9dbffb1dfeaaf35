/*
 * Stand-in for the cloud plugin update SDK (com.cydetec.pluginupdatelib; not in this source tree
 * and no registry serves it). It is never initialized, so getsInstance() answers null and the
 * router skips pulling plugins from the cloud. See README, "Stand-ins".
 */
package com.cydetec.pluginupdatelib;

import com.cydetec.pluginupdatelib.transfer.ICloudPluginInfoBridge;

public final class LJPluginUpdateManager {
    private LJPluginUpdateManager() {
    }

    public static LJPluginUpdateManager getsInstance() {
        return null;
    }

    public void pullPluginFromCloud(ICloudPluginInfoBridge bridge) {
    }
}
