/*
 * Process-wide holder for the current user's token info and the live business data. Its helpers
 * patch fields of that data as live updates arrive. getInstance creates the single instance on
 * first use. clear drops both values, after which every up method does nothing until
 * setBusinessBean is called again.
 */
package com.cydetec.jglive.manager;

import android.text.TextUtils;

import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.net.api.bean.UserTokenInfo;

public class DataManager {
    private static DataManager instance;
    private UserTokenInfo mUserTokenInfo;
    private LiveBusinessBean mBusinessBean;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private DataManager() {
    }

    public void setBusinessBean(LiveBusinessBean businessBean) {
        mBusinessBean = businessBean;
    }

    public void setUserTokenInfo(UserTokenInfo userTokenInfo) {
        mUserTokenInfo = userTokenInfo;
    }

    public LiveBusinessBean getBusinessBean() {
        return mBusinessBean;
    }

    public UserTokenInfo getUserTokenInfo() {
        return mUserTokenInfo;
    }

    public void clear() {
        mUserTokenInfo = null;
        mBusinessBean = null;
    }

    /**
     * Raises every non-null statistics item keyed "like" to number but never lowers it. For
     * example, value 120 with number 100 stays 120, while number 150 makes it 150. Does nothing if
     * any link in the chain down to items is null.
     */
    public void upLikeNumber(int number) {
        if (mBusinessBean != null
                && mBusinessBean.permissions != null
                && mBusinessBean.permissions.statisticsInfo != null
                && mBusinessBean.permissions.statisticsInfo.items != null) {
            for (LiveBusinessBean.ItemsBean item : mBusinessBean.permissions.statisticsInfo.items) {
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.key, "like")) {
                    if (item.value < number) {
                        item.value = number;
                    }
                }
            }
        }
    }

    /**
     * Same rule as upLikeNumber, for items keyed "view", so the viewer count only grows.
     */
    public void upPersonNumber(int number) {
        if (mBusinessBean != null
                && mBusinessBean.permissions != null
                && mBusinessBean.permissions.statisticsInfo != null
                && mBusinessBean.permissions.statisticsInfo.items != null) {
            for (LiveBusinessBean.ItemsBean item : mBusinessBean.permissions.statisticsInfo.items) {
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.key, "view")) {
                    if (item.value < number) {
                        item.value = number;
                    }
                }
            }
        }

    }

    /**
     * Like the two setters below, silently drops the value when no business data is loaded.
     */
    public void upStartTime(long startTime) {
        if (mBusinessBean != null) {
            mBusinessBean.startedTimestamp = startTime;
        }
    }

    public void upVideoUrl(String url) {
        if (mBusinessBean != null) {
            mBusinessBean.videoUrl = url;
        }
    }

    public void upLiveStatus(int liveStatus) {
        if (mBusinessBean != null) {
            mBusinessBean.status = liveStatus;
        }
    }
}
