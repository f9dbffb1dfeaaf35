/*
 * Picks one phone number from two private fields.
 */
package com.ke.libcore.support.net.bean.phone;

import android.text.TextUtils;

public class PhoneBean {

    private String phone;

    private String virtualNumber;

    public String getPhoneNum() {
        // TextUtils.isEmpty treats null and empty alike, so either falls back to phone, which may
        // itself be null.
        if (!TextUtils.isEmpty(virtualNumber)) {
            return virtualNumber;
        }
        return phone;
    }
}
