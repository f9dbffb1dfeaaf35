/*
 * Parses a file message's JSON payload and shows the file's name and its size in a short, readable
 * form. A payload that does not parse leaves both views empty.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows a file message: the file's name and size, {"name", "size", "url"}. */
public class FileMsgHelper {

    public static void bindView(Context context, FileMsgViewHolder holder, Msg msg) {
        FileBean bean = JsonUtil.fromJson(msg.getMsgContent(), FileBean.class);
        holder.mNameView.setText(bean == null ? "" : bean.name);
        // formatShortFileSize turns the byte count into a rounded size with a unit, formatted for
        // the context's locale.
        holder.mSizeView.setText(bean == null ? "" : Formatter.formatShortFileSize(context, bean.size));
    }

    static class FileBean {
        String name;
        long size;
        String url;
    }

    public static class FileMsgViewHolder {
        final TextView mNameView;
        final TextView mSizeView;

        /**
         * Both views are looked up in the view passed in, the file's detail layout.
         */
        public FileMsgViewHolder(View itemView) {
            mNameView = itemView.findViewById(R.id.chat_item_detail_file_name);
            mSizeView = itemView.findViewById(R.id.chat_item_detail_file_size);
        }
    }
}
