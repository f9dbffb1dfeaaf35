/*
 * Holds an attention count as an int and an attention flag as a boolean.
 */
package com.ke.libcore.base.support.net.bean.designerdetail;

public class DesignerAttentionBean {

    public int attentionsAmount;
    public boolean isAttentions;
}
