/*
 * Holds a single schema string with no logic; it stays null until assigned.
 */
package com.ke.libcore.support.net.bean.im.jinggong;

public class ImBookMarkBean {

    public String schema;

}
