/*
 * Holds a conversation with the field names of the server's payload and turns it into a stored
 * Conv.
 */
package com.cydetec.sdk.im.net.response;

import com.cydetec.sdk.im.db.table.Conv;

/** A conversation as the server sends it. */
public class ConvResult {
    public long conv_id;
    public int conv_type;
    public String conv_title;
    public String conv_title_pinyin;
    public String conv_subtitle;
    public String conv_avatar;
    public long read_msg_id;
    public long latest_msg_id;
    public long ctime;
    public long mtime;
    public String summary;
    public int members_num;
    public String creator;
    public String admin;
    public boolean is_in;
    public ShortUserInfo peer;
    public ConvStatus peer_conv_status;
    public String categories;
    public int unread_msg_count;
    public String conv_attr;

    /** The stored form; latestMsgTime is the last change of the conversation. */
    public Conv buildConv() {
        // A missing peer gives a null peer id and a missing peer status gives read status 0; mtime
        // fills both the modification time and the latest message time.
        return new Conv(conv_id, conv_type, conv_title, conv_title_pinyin, conv_subtitle, conv_avatar,
                read_msg_id, latest_msg_id, ctime, mtime, summary, members_num, creator, admin, is_in,
                categories, unread_msg_count, conv_attr, peer == null ? null : peer.ucid,
                peer_conv_status == null ? 0 : peer_conv_status.read_status, mtime);
    }
}
