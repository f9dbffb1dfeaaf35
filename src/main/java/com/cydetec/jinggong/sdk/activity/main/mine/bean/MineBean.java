package com.cydetec.jinggong.sdk.activity.main.mine.bean;

/**
 * One row of the settings list (account, about us, update, clear cache, close account): its type,
 * which the settings adapter switches on, its title and icon.
 */
public class MineBean {
    public int type;
    public String title;
    public int imgResid;
}
