package com.cydetec.sdk.chatui.conv.chat.msgtrack;

import android.view.View;
import android.widget.ImageView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.helper.DaoSessionHelper;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.db.table.TrackMsgReadRecord;

import java.util.List;

/**
 * The read receipts of tracked messages (those that ask for one): whether the account has read
 * one it received (kept in the read records), and how many members have not read one it sent.
 */
public class TrackMessageHelper {

    /** Shows whether the account has read msg; a message shown is read from then on. */
    public void checkReadState(ConvBean convBean, Msg msg, ImageView stateView) {
        String me = ConvUiHelper.getMyUserId();
        if (DaoSessionHelper.getInstance().getDBHelper() == null) {
            return;
        }
        List<TrackMsgReadRecord> records = DaoSessionHelper.getInstance().getDBHelper().getTrackbackMsgReadDao()
                .getMsgReadRecord(msg.getMsgId(), msg.getConvId(), me);
        boolean read = !records.isEmpty() && records.get(0).getStatus() == 1;
        stateView.setVisibility(View.VISIBLE);
        stateView.setImageResource(read ? R.drawable.chatui_chat_read : R.drawable.chatui_chat_notread);
        if (!read) {
            TrackMsgReadRecord record = new TrackMsgReadRecord();
            record.setMsgid(msg.getMsgId());
            record.setConvid(msg.getConvId());
            record.setUcId(me);
            record.setStatus(1);
            DaoSessionHelper.getInstance().getDBHelper().getTrackbackMsgReadDao().insert(record);
        }
    }

    /** Counts a sent tracked message unread by all other members until the server tells otherwise. */
    public void requestRightMessageUnReadCount(ConvBean convBean, Msg msg) {
        if (msg.getTotalCount() == 0 && convBean != null && convBean.members != null) {
            int others = Math.max(convBean.members.size() - 1, 1);
            msg.setTotalCount(others);
            msg.setUnReadCount(others);
        }
    }
}
