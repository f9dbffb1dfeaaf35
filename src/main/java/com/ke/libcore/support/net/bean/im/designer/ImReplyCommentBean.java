/*
 * Carries a single boolean result, which reads false if it is never set.
 */
package com.ke.libcore.support.net.bean.im.designer;

public class ImReplyCommentBean {

    public boolean result;

}
