/*
 * Attribute id with its name and value strings.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

public class AttrsBean {

    public int attrId;
    public String attrName;
    public String attrValue;
}
