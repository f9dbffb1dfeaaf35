package com.cydetec.jinggong.onlineworksite.net.bean;

/**
 * Data of submitFeedback: whether the feedback was taken and the message to show.
 */
public class EzFeedbackSubmitBean {
    public boolean result;
    public String mes;
}
