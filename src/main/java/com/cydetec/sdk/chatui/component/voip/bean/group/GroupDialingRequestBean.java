/*
 * Holds one group call invitation as plain public fields. These are filled by the long constructor
 * or copied from another invitation. popup_duration is not a parameter of the long constructor, so
 * it stays 0 unless assigned afterwards, as the copy constructor does.
 */
package com.cydetec.sdk.chatui.component.voip.bean.group;

import java.util.List;

/**
 * A group video call invitation: who calls (calling_ucid, name, avatar), the call and its RTC
 * room, the members called, the conversation it belongs to, and how long (s) the invitation
 * shows (popup_duration).
 */
public class GroupDialingRequestBean {
    public GroupVersionBean version;
    public String calling_ucid;
    public int room_id;
    public String call_id;
    public String calling_avatar;
    public String calling_name;
    public String calling_type;
    public String calling_org;
    public GroupBizDataBean biz_data;
    /**
     * The members called, by ucid; the constructor stores the list as given.
     */
    public List<String> called_ucids;
    public String conv_id;
    public String call_record_user_info;
    public String conv_title;
    public int popup_duration;

    public GroupDialingRequestBean(GroupVersionBean version, String calling_ucid, int room_id, String call_id,
                                   String calling_avatar, String calling_name, String calling_type, String calling_org,
                                   GroupBizDataBean biz_data, List<String> called_ucids, String conv_id,
                                   String call_record_user_info, String conv_title) {
        this.version = version;
        this.calling_ucid = calling_ucid;
        this.room_id = room_id;
        this.call_id = call_id;
        this.calling_avatar = calling_avatar;
        this.calling_name = calling_name;
        this.calling_type = calling_type;
        this.calling_org = calling_org;
        this.biz_data = biz_data;
        this.called_ucids = called_ucids;
        this.conv_id = conv_id;
        this.call_record_user_info = call_record_user_info;
        this.conv_title = conv_title;
    }

    /** A copy (the invitation as sent), popup_duration included. */
    public GroupDialingRequestBean(GroupDialingRequestBean other) {
        // Shallow copy: version, biz_data and called_ucids are the same objects as in other, so
        // changing the list through one bean changes it for both.
        this(other.version, other.calling_ucid, other.room_id, other.call_id, other.calling_avatar, other.calling_name,
                other.calling_type, other.calling_org, other.biz_data, other.called_ucids, other.conv_id,
                other.call_record_user_info, other.conv_title);
        // Set here because the delegated constructor has no parameter for it.
        this.popup_duration = other.popup_duration;
    }
}
