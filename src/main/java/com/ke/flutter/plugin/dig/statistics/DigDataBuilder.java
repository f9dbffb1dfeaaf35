/*
 * Builds one DigPostItemData record for an analytics event. It fills in the event id and name,
 * page code, referrer, app version and custom parameters. When the analytics SDK dependency is
 * present, it also fills in user, session, city, product, time and location fields. An empty page
 * code or referrer falls back to PageInfoUtil values derived from the application context, and an
 * empty product id falls back to the dependency's. DigStatisticsManager sends the records built
 * here.
 */
package com.ke.flutter.plugin.dig.statistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydetec.common.dig.DigPostItemData;
import com.cydetec.common.utils.ContextHolder;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.sdk.analytics.AnalyticsSdk;
import com.cydetec.sdk.analytics.dependency.AnalyticsSdkDependency;

import java.util.Map;

/**
 * 构造打点上报数据
 */

public final class DigDataBuilder {

    /**
     * 构造打点上报数据
     *
     * @param evtId 打点 id
     * @return items
     */
    static DigPostItemData buildEvent(String evtId, String act, String productId, Map<String, Object> action) {
        // Passing null for both uiCode and refer makes the detailed builder use the default page
        // code and referrer.
        return DigDataBuilder.buildEventDetailed(evtId, act, productId, action, null, null);
    }

    static DigPostItemData buildEventDetailed(String evtId, String act, String productId, Map<String, Object> action, String uiCode, String refer) {

        DigPostItemData items = new DigPostItemData();

        // 打点 id
        items.setEventId(evtId);

        items.event = act;

        // 未传入 uiCode 时取默认页面 id
        if (TextUtils.isEmpty(uiCode)) {
            uiCode = PageInfoUtil.getDefaultUiCode();
        }

        items.setUiCode(uiCode);

        if (TextUtils.isEmpty(refer)) {
            refer = PageInfoUtil.getDefaultRefer();
        }

        items.setRefer(refer);

        items.setAppVersion(AppUtil.getVersionName(ContextHolder.appContext()));

        //页面上的自定义参数
        if (action != null && action.size() != 0) {
            // Gson turns the map into a JSON tree, and only an object-shaped result is attached as
            // the action.
            JsonElement actionJson = (new Gson()).toJsonTree(action);
            if (actionJson != null && actionJson instanceof JsonObject) {
                items.setAction(actionJson.getAsJsonObject());
            }
        }

        AnalyticsSdkDependency dependency = AnalyticsSdk.getDependency();
        if (dependency != null) {
            items.setUcid(dependency.getUcid());
            items.setSsid(dependency.getSsid());
            // cityID
            items.setCityId(dependency.getCityId());

            // 使用外部传递的 productId
            if (TextUtils.isEmpty(productId)) {
                productId = dependency.getProductId();
            }
            items.setProductId(productId);


            // cityID
            items.setCityId(dependency.getCityId());

            // mTime
            items.setTime(String.valueOf(System.currentTimeMillis()));

            double[] distance = dependency.getLongitudeAndLatitude();
            // Only a two-element array is read, as longitude at index 0 and latitude at index 1;
            // any other length leaves both fields unset.
            if (distance.length == 2) {
                items.setLongitude(String.valueOf(distance[0]));
                items.setLatitude(String.valueOf(distance[1]));
            }

            items.setUcid(dependency.getUcid());

        } else {
            // Without a dependency only a non-empty caller product id is set, so time, location,
            // user, session and city stay unset.
            if (!TextUtils.isEmpty(productId)) {
                items.setProductId(productId);
            }
        }

        return items;

    }
}
