/*
 * One order shortcut in MineOrderBean's list. Unlike ContentListBean, it uses TipBeanX for its
 * badge and an int evtId rather than a String.
 */
package com.ke.libcore.base.support.net.bean.mine;

public class ListBean {
    /**
     * id :
     * name :
     * icon :
     * schema :
     * loginRequired :
     * tip : {"name":"","fontColor":"#FFFFFF","fontSize":14,"backgroundColor":"#FFFFFF"}
     * evtId : 0
     */

    public String id;
    public String name;
    public String icon;
    public String schema;
    public boolean loginRequired;
    public TipBeanX tip;
    public int evtId;
}
