package com.bk.dynamic.core;

import com.bk.dynamic.DynamicView;

import org.json.JSONObject;

/**
 * Takes the events of a DynamicView: DynamicManager asks isIntercept and, when true, hands the
 * event with the view's data to onProcess.
 */
public interface DynamicInterceptor {
    boolean isIntercept(int eventType, String action, com.tmall.wireless.vaf.virtualview.d.b_2 eventData, DynamicView dynamicView);

    void onProcess(String action, JSONObject originData, com.tmall.wireless.vaf.virtualview.d.b_2 eventData, DynamicView dynamicView);
}
