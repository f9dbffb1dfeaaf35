package com.cydetec.sdk.chatui.component.voip.bean.group;

/**
 * The server's answer to a group call invitation (errno 0: the call and its room are made), and
 * what a called member keeps of the call.
 */
public class GroupDialingResponseBean {
    public int errno;
    public String error;
    public GroupVersionBean version;
    public String call_id;
    public int room_id;
    public String calling_avatar;
    public String calling_name;
    public String calling_type;
    public GroupBizDataBean biz_data;

    public GroupDialingResponseBean(GroupVersionBean version, String call_id, int room_id, String calling_avatar,
                                    String calling_name, String calling_type) {
        this.version = version;
        this.call_id = call_id;
        this.room_id = room_id;
        this.calling_avatar = calling_avatar;
        this.calling_name = calling_name;
        this.calling_type = calling_type;
    }
}
