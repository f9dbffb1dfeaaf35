/*
 * Loads lists of regions for a given level and parent group from StoreApiService and caches them,
 * so repeated requests are answered without the network. The level-1 list is held in one field,
 * and every deeper level is held in a map keyed by parent group and level. Callers go through the
 * eager singleton from get() and receive results through OnDataReadyCallback. A cache hit answers
 * synchronously, while a miss answers from the network callback. Each list returned is the cached
 * instance itself, so one caller's changes to isSelected are seen by the next caller until
 * getAddressData clears them.
 */
package com.cydetec.jinggong.store.utils;

import android.text.TextUtils;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.location.sendtodialog.AreaBean;
import com.cydetec.jinggong.store.location.sendtodialog.DistrictBean;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送到管理类
 *
 */
public class AddressManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads; the private constructor leaves get() as the only way
     * to reach it.
     */
    private static AddressManager addressManager = new AddressManager();
    /**
     * Cache for level 1 only; it holds a single list whatever groupId the request carried.
     */
    private List<DistrictBean> data;

    /**
     * Cache for every level other than 1, keyed as groupId + "_level_" + level, so group "A" at
     * level 2 is stored under "A_level_2".
     */
    private final Map<String, List<DistrictBean>> map = new HashMap<>();

    private AddressManager() {

    }

    public static AddressManager get() {
        return addressManager;
    }

    public void getAddressData(final OnDataReadyCallback callback, final String groupId, final int level) {
        // When PatchProxy reports the call as supported, the method returns here without running
        // the body below.
        if (PatchProxy.proxy(new Object[]{callback, groupId, level}, this, changeQuickRedirect, false, 20857, new Class[]{OnDataReadyCallback.class, String.class, int.class}, Void.TYPE).isSupported) return;
        // A null callback makes the call a no-op, with no network request.
        if (callback == null) {
            return;
        }


        if (isTopLevel(level)) {
            // An empty cached list counts as a miss, so an earlier empty response causes a fresh
            // request.
            if (!CollectionUtil2.isEmpty(data)) {
                for (DistrictBean datum : data) {
                    // Selection flags are cleared because the cached beans are the same objects
                    // handed to earlier callers.
                    datum.isSelected = false;
                }
                callback.onReady(data, groupId, level);
            } else {
                requestFromNet(callback, groupId, level);
            }
        } else {
            // Below level 1 a parent group is required; with an empty groupId the callback gets
            // null at once and nothing is requested.
            if (!TextUtils.isEmpty(groupId)) {
                List<DistrictBean> list = map.get(groupId + "_level_" + level);
                if (!CollectionUtil2.isEmpty(list)) {
                    for (DistrictBean datum : list) {
                        datum.isSelected = false;
                    }
                    callback.onReady(list, groupId, level);
                } else {
                    requestFromNet(callback, groupId, level);
                }
            } else {
                callback.onReady(null, groupId, level);
            }

        }
    }

    /**
     * Requests regions for groupId and level, flattens them into one list, caches the list on
     * success and always ends by calling the callback once.
     */
    private void requestFromNet(final OnDataReadyCallback callback, final String groupId, final int level) {
        if (PatchProxy.proxy(new Object[]{callback, groupId, level}, this, changeQuickRedirect, false, 20858, new Class[]{OnDataReadyCallback.class, String.class, int.class}, Void.TYPE).isSupported) return;
        RetrofitFactory
                .createRetrofitService(StoreApiService.class)
                .getAreaListByCodeAndLevel(groupId, level)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<List<AreaBean>>>() {
                             public static ChangeQuickRedirect changeQuickRedirect;

                             @Override
                             public void onResponse(BaseResultDataInfo<List<AreaBean>> response, Throwable e, LinkCall rawCall) {
                                 if (PatchProxy.proxy(new Object[]{response, e, rawCall}, this, changeQuickRedirect, false, 20859, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) return;
                                 super.onResponse(response, e, rawCall);
                                 // A failed, null or data-less response yields onReady(null) and
                                 // caches nothing, so the next call retries the network.
                                 if (response != null && response.isSuccess() && response.data != null) {
                                     List<DistrictBean> districtBeanList = new ArrayList<>();
                                     // Each AreaBean becomes a header entry followed by copies of
                                     // its districts; groups A (2 districts) and B (1 district)
                                     // give 5 entries: A-header, a1, a2, B-header, b1.
                                     for (AreaBean areaBean : response.data) {
                                         // 构造字母数据
                                         DistrictBean areaBeanToAlpha = new DistrictBean();
                                         areaBeanToAlpha.level = level;
                                         areaBeanToAlpha.groupId = areaBean.groupId;
                                         // The header carries only level and groupId, and
                                         // isAlphaType marks it apart from the district rows.
                                         areaBeanToAlpha.isAlphaType = true;
                                         districtBeanList.add(areaBeanToAlpha);
                                         if (!CollectionUtil2.isEmpty(areaBean.list)) {
                                             for (DistrictBean districtBean : areaBean.list) {
                                                 // Fresh beans are built, copying only level, name
                                                 // and code from the response, with isAlphaType set
                                                 // to false.
                                                 DistrictBean district = new DistrictBean();
                                                 district.level = districtBean.level;
                                                 district.name = districtBean.name;
                                                 district.code = districtBean.code;
                                                 district.isAlphaType = false;
                                                 districtBeanList.add(district);
                                             }
                                         }
                                     }
                                     // The list is stored in the same place getAddressData reads
                                     // for this level, so the next call for the same key is served
                                     // from cache.
                                     if (isTopLevel(level)) {
                                         data = districtBeanList;
                                     } else {
                                         map.put(groupId + "_level_" + level, districtBeanList);
                                     }
                                     callback.onReady(districtBeanList, groupId, level);
                                 } else {
                                     callback.onReady(null, groupId, level);
                                 }
                             }
                         }
                );
    }

    /**
     * Only level 1 is treated as the top level; every other value, including 0 or negatives, goes
     * through the groupId map.
     */
    private boolean isTopLevel(int level) {
        return level == 1;
    }

    /**
     * list is null when the request failed or a non-top level was asked for without a groupId.
     */
    public interface OnDataReadyCallback {
        void onReady(List<DistrictBean> list, String groupId, int level);
    }
}
