/*
 * Holds a virtual phone number and the unique id of its binding.
 */
package com.ke.libcore.base.support.net.bean.phone;

public class VirtualPhoneBean {
    /**
     * 虚拟号码
     */
    public String virtualPhone;

    /**
     * 绑定关系唯一id
     */
    public String bindUuid;
}
