/*
 * Looks up the five views of a conversation row once, when the holder is built, so that binding
 * only sets their contents. create inflates the row layout for the given parent without attaching
 * it to that parent.
 */
package com.cydetec.sdk.chatui.conv.convlist.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;

/** The views of a conversation row: avatar, title, latest message, time and unread count. */
public class ConvItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarView;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView timeView;
    public final TextView unreadView;

    public ConvItemViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.conv_item_avatar);
        titleView = itemView.findViewById(R.id.conv_item_title);
        summaryView = itemView.findViewById(R.id.conv_item_summary);
        timeView = itemView.findViewById(R.id.conv_item_time);
        unreadView = itemView.findViewById(R.id.conv_item_unread);
    }

    public static ConvItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout parameters.
        return new ConvItemViewHolder(inflater.inflate(R.layout.chatui_conv_list_item, parent, false));
    }
}
