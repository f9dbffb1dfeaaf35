package com.cydetec.jinggong.sdk.base.net.bean.frame;

/**
 * Answer of a request that reports only whether it succeeded (the appraise of a plan).
 */
public class OnlyResultBean {
    public boolean result;
}
