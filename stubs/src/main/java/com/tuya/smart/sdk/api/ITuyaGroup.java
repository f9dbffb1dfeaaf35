/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): a device group.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    void renameGroup(String name, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void publishDps(String command, IResultCallback callback);
}
