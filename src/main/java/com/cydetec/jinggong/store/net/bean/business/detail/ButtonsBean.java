/*
 * Button label text with a disable flag that defaults to false.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

public class ButtonsBean {

    public String text;

    // true 置灰按钮，false 激活按钮
    public boolean disable;
}
