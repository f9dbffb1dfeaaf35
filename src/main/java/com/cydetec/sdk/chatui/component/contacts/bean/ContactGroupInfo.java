package com.cydetec.sdk.chatui.component.contacts.bean;

import java.util.List;

/** A contact group (label) of the account: its id and name, whether it is a system one, its members. */
public class ContactGroupInfo {
    public String group_id;
    public String group_name;
    public int is_system_group_category;
    public int group_member_count;
    public List<String> group_member_list;
}
