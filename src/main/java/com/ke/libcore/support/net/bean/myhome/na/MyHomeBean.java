/*
 * Pairs the current house with the resale list and tracks request progress through four int
 * states, starting at STATE_INIT.
 */
package com.ke.libcore.support.net.bean.myhome.na;

import com.ke.libcore.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.support.net.bean.myhome.TradeHouseListBean;

/**
 * 包含 {@link CurHouseBean}, {@link TradeHouseListBean} 的集合体数据结构
 */
public class MyHomeBean {

    /**
     * 接口请求：初始化
     */
    public static final int STATE_INIT = 0;
    /**
     * 接口请求：加载中
     */
    public static final int STATE_LOADING = 1;
    /**
     * 接口请求：失败
     */
    public static final int STATE_FAIL = 2;
    /**
     * 接口请求：加载完成
     */
    public static final int STATE_COMPLETE = 3;

    public CurHouseBean curHouseBean;
    public TradeHouseListBean tradeHouseListBean;

    /**
     * 请求状态，用于控制默认图、加载中、失败页
     * ！！网络请求状态！！
     */
    public int status = STATE_INIT;

    /**
     * 是否请求过了
     */
    public boolean isDataReady() {
        // True once either part is non-null, even if status is loading or failed; with both null,
        // only STATE_COMPLETE counts.
        return curHouseBean != null || tradeHouseListBean != null || isRequestComplete();
    }

    /**
     * 是否请求完成
     */
    private boolean isRequestComplete() {
        return status == STATE_COMPLETE;
    }

}
