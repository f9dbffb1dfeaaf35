/*
 * Holds a single boolean result flag and nothing else.
 */
package com.ke.libcore.support.net.bean.admin;

public class AdminOutConstructionBean {
    /**
     * result : true
     */

    public boolean result;
}
