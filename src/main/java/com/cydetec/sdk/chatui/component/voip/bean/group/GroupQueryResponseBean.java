package com.cydetec.sdk.chatui.component.voip.bean.group;

import java.util.List;

/** The server's answer to a query of a call known from a push: whether it still runs, and its invitation. */
public class GroupQueryResponseBean {
    public boolean valid;
    public GroupVersionBean version;
    public String calling_ucid;
    public int room_id;
    public String call_id;
    public String calling_avatar;
    public String calling_name;
    public String calling_type;
    public GroupBizDataBean biz_data;
    public List<String> called_ucids;
    public String conv_id;
    public String call_record_user_info;
    public String conv_title;
    public int popup_duration;
}
