/*
 * Single boolean result flag, the same shape as the remove counterpart.
 */
package com.ke.libcore.support.net.bean.casedetail;

public class CollectAddBean {
    public boolean result;
}
