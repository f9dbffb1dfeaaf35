package com.cydetec.sdk.chatui.component.contacts.bean;

import java.util.List;

/** The account's labels: the system's (defaultLabels) and its own (user_specific). */
public class LableListResult {
    public List<LabelInfo> defaultLabels;
    public List<LabelInfo> user_specific;
}
