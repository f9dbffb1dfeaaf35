/*
 * Pairs a designer id with a boolean follow state.
 */
package com.ke.libcore.support.net.bean.casedetail;

public class CaseDetailFollowBean {
    public String designerId;
    public boolean follow;
}
