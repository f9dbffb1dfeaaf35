/*
 * Result of sending a gift: a success flag, a message and a no-more-reminder flag.
 */
package com.cydetec.jinggong.onlineworksite.net.bean;

public class EzSendGiftBean {
    public boolean result;
    public String message;
    public boolean noMoreReminder;
}
