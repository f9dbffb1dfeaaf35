/*
 * Holds a designer's follow flag and follow count.
 */
package com.cydetec.jinggong.sdk.base.net.bean.designerdetail;

public class DesignerAttentionBean {

    public boolean isAttentions;

    public int attentionsAmount;

}
