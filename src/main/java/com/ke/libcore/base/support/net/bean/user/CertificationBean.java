/*
 * Carries a designer certification flag and the message shown in a dialog.
 */
package com.ke.libcore.base.support.net.bean.user;

public class CertificationBean {
    // true表示设计师已认证
    public boolean certification;
    // 弹窗展示的文案
    public String message;
}
