/*
 * Holds a single boolean result, false until it is set.
 */
package com.ke.libcore.base.support.net.bean.casedetail;

public class CollectAddBean {
    public boolean result;
}
