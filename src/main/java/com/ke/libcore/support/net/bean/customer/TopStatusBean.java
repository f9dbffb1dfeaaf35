/*
 * Pairs a customer id with an int top setting.
 */
package com.ke.libcore.support.net.bean.customer;

public class TopStatusBean {
    public String customerId;
    public int topSet;
}
