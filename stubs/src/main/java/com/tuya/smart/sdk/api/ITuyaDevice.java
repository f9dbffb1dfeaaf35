/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): one device.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    void publishDps(String command, IResultCallback callback);
}
