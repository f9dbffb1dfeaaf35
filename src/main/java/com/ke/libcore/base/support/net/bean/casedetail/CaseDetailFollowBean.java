/*
 * Follow state for a designer: the designer id and whether that designer is followed.
 */
package com.ke.libcore.base.support.net.bean.casedetail;

public class CaseDetailFollowBean {
    public String designerId;
    public boolean follow;
}
