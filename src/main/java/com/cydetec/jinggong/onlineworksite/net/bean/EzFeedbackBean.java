package com.cydetec.jinggong.onlineworksite.net.bean;

import java.util.List;

/**
 * Data of initFeedback: the texts of the feedback dialog, its label choices and the customer
 * service button with the scheme it opens.
 */
public class EzFeedbackBean {
    public String title;
    public String subTitle;
    public List<String> label;
    public String customText;
    public String button;
    public String bottomText;
    public String complaintButtonText;
    public String complaintSchema;
}
