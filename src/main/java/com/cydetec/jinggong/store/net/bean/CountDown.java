package com.cydetec.jinggong.store.net.bean;

/**
 * Four separate parts; nothing here keeps hh, mm or ss within clock ranges.
 */
public class CountDown {

    // 剩余天数
    public int day;

    // 倒计时-小时
    public int hh;

    // 倒计时-分
    public int mm;

    // 倒计时-秒
    public int ss;
}
