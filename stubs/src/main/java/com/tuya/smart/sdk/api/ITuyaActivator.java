/*
 * Stand-in for the Tuya smart home SDK (no registry serves it): one pairing run.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
