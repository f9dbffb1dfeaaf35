/*
 * Response data that carries only a boolean result; the praise and no-more-reminder calls use it.
 */
package com.cydetec.jinggong.onlineworksite.net.bean;

public class OnlyResultBean {
    public boolean result;
}
