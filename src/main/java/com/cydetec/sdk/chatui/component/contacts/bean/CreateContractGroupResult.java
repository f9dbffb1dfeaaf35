package com.cydetec.sdk.chatui.component.contacts.bean;

/** The group the server made. */
public class CreateContractGroupResult {
    public String group_id;
    public String group_name;
    public int is_system_group_category;
}
