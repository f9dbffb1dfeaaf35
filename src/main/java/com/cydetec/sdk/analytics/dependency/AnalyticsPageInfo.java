package com.cydetec.sdk.analytics.dependency;

/** A screen that names its analytics page id itself (instead of a PageId annotation). */
public interface AnalyticsPageInfo {
    String getAnalyticsPageId();
}
