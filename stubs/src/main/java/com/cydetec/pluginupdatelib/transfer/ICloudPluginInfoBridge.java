/*
 * Stand-in (see LJPluginUpdateManager): the callback through which the update SDK reports a
 * cloud plugin's state.
 */
package com.cydetec.pluginupdatelib.transfer;

public interface ICloudPluginInfoBridge {
    void receivePluginInfo(String msg);

    String getPluginName();
}
