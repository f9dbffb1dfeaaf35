/*
 * Carries one boolean result, which defaults to false.
 */
package com.ke.libcore.support.net.bean.invite;

public class ConfirmFamilyAuthBean {

    public boolean result;


}
