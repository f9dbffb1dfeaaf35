/*
 * Sends the request for one page, reports through the callback, and returns the call for later
 * cancellation.
 */
package com.ke.libcore.core.ui.interactive.contract;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;

/**
 * 网络请求接口
 */
public interface PageRequester<T> {

    LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<T>> callback);
}
