/*
 * Wraps a single notice string for the store.
 */
package com.cydetec.jinggong.store.net.bean.notice;

public class StoreNoticeBean {

    public String notice;

}
