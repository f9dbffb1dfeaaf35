/*
 * Fetches paged search results from the JingGong API service and reports each reply to two
 * listeners, one set with setListener and one passed per call. A first-page request resets paging,
 * makes a new query id and bumps a sequence number, and replies carrying a stale sequence number
 * are dropped. Later-page requests reuse the stored query id and the current page. On a non-empty
 * reply the page counter advances and each item is stamped with the reply's request id.
 */
package com.cydetec.jinggong.sdk.activity.search;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ContentMd5Util;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchResultManager {

    /**
     * Number of items asked for in each request.
     */
    private static int PAGE_SIZE = 20;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pages are counted from 1; mCurPage holds the page the next request asks for.
     */
    private final int INIT_PAGE = 1;
    private int mCurPage = INIT_PAGE;
    /**
     * Set by generateQueryId on each first-page request and sent unchanged with the later pages.
     */
    private String queryId;
    /**
     * Bumped once per first-page request; each request captures it so its reply can tell whether a
     * newer search has started.
     */
    private int mSearchSeq;
    private OnRecommendListener mListener;

    /**
     * This listener hears every reply, in addition to the per-call listener.
     */
    public void setListener(OnRecommendListener listener) {
        mListener = listener;
    }

    public void requestSearchResult(final boolean isFirstPage, String source, String keyword, final OnRecommendListener listener) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), source, keyword, listener}, this, changeQuickRedirect, false, 19119, new Class[]{boolean.class, String.class, String.class, OnRecommendListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isFirstPage) {
            mCurPage = INIT_PAGE;
            mSearchSeq++;
        }
        // Example: search A captures 1, then a new first-page search B moves mSearchSeq to 2; A's
        // reply arrives with 1 != 2 and is dropped. Later-page requests keep the current number,
        // so a new search also invalidates their replies.
        final int searchSeq = mSearchSeq;
        JingGongApiService jingGongService = RetrofitFactory.createRetrofitService(JingGongApiService.class);
        // generateQueryId both returns and stores the new id, so the following pages send the same
        // one.
        jingGongService.getSearchResult(keyword, isFirstPage ? generateQueryId() : queryId, PAGE_SIZE, mCurPage).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHomeRecommendBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<NewHomeRecommendBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 19122, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A reply that belongs to an earlier search is dropped.
                if (searchSeq != mSearchSeq) {
                    return;
                }
                handleResult(isFirstPage, listener, response);
            }
        });
    }

    private void handleResult(boolean isFirstPage, OnRecommendListener listener, BaseResultDataInfo<NewHomeRecommendBean> response) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0), listener, response}, this, changeQuickRedirect, false, 19120, new Class[]{boolean.class, OnRecommendListener.class, BaseResultDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null, failed or empty reply leaves mCurPage unchanged, so the next later-page request
        // asks for the same page again.
        if (response != null && response.data != null && !CollectionUtil2.isEmpty(response.data.list)) {
            for (NewHomeRecommendBean.RecommendItemBean bean : response.data.list) {
                if (bean == null || bean.getDataByType() == null) {
                    continue;
                }
                // Copies the reply-level request id onto each item's typed data, skipping null
                // items and items without typed data.
                bean.getDataByType().request_id = response.request_id;
            }
            mCurPage++;
        }
        // Both listeners are called, the stored one first, even when the response is null; an
        // object set both ways hears the same reply twice.
        if (mListener != null) {
            mListener.onRequestComplete(isFirstPage, response);
        }
        if (listener != null) {
            listener.onRequestComplete(isFirstPage, response);
        }
    }

    private String generateQueryId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19121, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // MD5 of the device id joined with the current time in milliseconds, so searches started
        // in different milliseconds get different ids.
        queryId = ContentMd5Util.md5(DeviceUtil.getDeviceID(MyApplication.getInstance()) + System.currentTimeMillis());
        return queryId;
    }

    public interface OnRecommendListener {
        /**
         * isFirstPage echoes the flag of the request, and the response may be null.
         */
        void onRequestComplete(boolean isFirstPage, BaseResultDataInfo<NewHomeRecommendBean> recommendBeanBaseResultDataInfo);

        void onLoadDiskComplete();
    }
}
