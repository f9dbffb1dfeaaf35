/*
 * Supplies the dig client's configuration by reading the upload server type, and the debug flag
 * used for logcat printing, from the analytics SDK dependency.
 */
package com.ke.flutter.plugin.dig.statistics;

import com.cydetec.common.dig.DigConfig;
import com.cydetec.sdk.analytics.AnalyticsSdk;

public class DigConfigImpl implements DigConfig {

    @Override
    public String getServerType() {
        return AnalyticsSdk.getDependency().getUploadServerType();
    }

    @Override
    public boolean isPrintLogCat() {
        return AnalyticsSdk.getDependency().isDebug();
    }
}
