/*
 * Supplies the default long-press menu and image tap for chat messages. onMsgLongClick collects
 * action labels from the message type, the conversation type and the sender, shows them in a
 * BottomDialog and, on a pick, either copies the text or bundles the conversation and message for
 * a screen opened through the jump dependency. onImageMsgClick hands the tapped image's original
 * url to the system's image viewer, falling back to a toast.
 */
package com.cydetec.sdk.chatui.init.dependency.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.bean.StickMessageInfo;
import com.cydetec.sdk.chatui.conv.chat.MessageStickerActivity;
import com.cydetec.sdk.chatui.conv.chat.MsgEmergencySendActivity;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatMsgOperationDependency;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.view.BottomDialog;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.GroupConvConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * By default holding a message offers to copy its text, to send again urgently one the account
 * sent in a one-to-one chat (the urgent message screen), and in a group chat to show it as the
 * pinned message (the pinned message screen).
 */
public class DefaultChatMsgOperationDependency implements IChatMsgOperationDependency {

    @Override
    public void onMsgLongClick(final Context context, final ConvBean convBean, GroupConvConfig groupConvConfig, final Msg msg, View view) {
        // Both are read while the menu is built, so a null one shows no menu.
        if (msg == null || convBean == null) {
            return;
        }
        // The labels double as the dialog's item data, so the click handler tells the actions
        // apart by comparing against these same strings.
        final String copy = context.getString(R.string.chatui_menu_copy);
        final String urgent = context.getString(R.string.chatui_msg_emergency_title);
        final String pin = context.getString(R.string.chatui_chat_group_sticker_message);
        List<String> items = new ArrayList<>();
        if (msg.getMsgType() == MsgContentUtils.MSG_TYPE_TEXT) {
            items.add(copy);
        }
        // Urgent resend needs a one-to-one chat, a positive message id and the current user as
        // sender; for example, a text the user sent in a single chat with id 42 gets both copy and
        // urgent.
        if (convBean.convType == ConvBean.CONV_TYPE_SINGLE && msg.getMsgId() > 0
                && TextUtils.equals(msg.getMsgFrom(), ConvUiHelper.getMyUserId())) {
            items.add(urgent);
        }
        // Pinning is offered for any group message with a positive id, whoever sent it.
        if (convBean.convType == ConvBean.CONV_TYPE_GROUP && msg.getMsgId() > 0) {
            items.add(pin);
        }
        // With no action that applies, such as a non-text message from someone else in a single
        // chat, no dialog appears.
        if (items.isEmpty()) {
            return;
        }
        final BottomDialog<String> dialog = new BottomDialog<String>(context, items, -1) {
            @Override
            protected BaseDialogListAdapter<String> initAdapter() {
                // The anonymous adapter shows each item by returning the label string itself.
                return new BaseDialogListAdapter<String>(context) {
                    @Override
                    protected String getItemData(String item) {
                        return item;
                    }
                };
            }
        };
        dialog.setDialogItemClickListener(new BottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data, View v) {
                // One Bundle is created per click, and only the urgent and pin branches fill it.
                Bundle bundle = new Bundle();
                if (copy.equals(data)) {
                    // Copy puts the raw message content on the clipboard, not the display string
                    // used for pinning.
                    copyText(context, msg.getMsgContent());
                } else if (urgent.equals(data)) {
                    bundle.putParcelable(MsgEmergencySendActivity.CONV_BEAN, convBean);
                    bundle.putParcelable(MsgEmergencySendActivity.MSG, msg);
                    ChatUiSdk.getChatJumpActivityDependency().jumpToActivityByAppContext(context, MsgEmergencySendActivity.class, bundle);
                } else if (pin.equals(data)) {
                    // The pinned record is built here: the message id, the current user as the one
                    // who pins it, the send time and the message's display text.
                    StickMessageInfo info = new StickMessageInfo();
                    info.msg_id = msg.getMsgId();
                    info.set_sticky_msg_ucid = ConvUiHelper.getMyUserId();
                    info.msg_send_time = msg.getSendTime();
                    info.content = String.valueOf(MsgContentUtils.getDisplayString(context, convBean, msg));
                    // Image messages also carry the original image url in the record.
                    if (msg.getMsgType() == MsgContentUtils.MSG_TYPE_IMAGE) {
                        info.image_original = MsgContentUtils.getImageBean(msg).original;
                    }
                    bundle.putParcelable(MessageStickerActivity.STICKER_MESSAGE, info);
                    bundle.putParcelable(MessageStickerActivity.STICKER_CONVBEAN, convBean);
                    ChatUiSdk.getChatJumpActivityDependency().jumpToActivityByAppContext(context, MessageStickerActivity.class, bundle);
                }
                // The dialog closes after any item is picked.
                dialog.dismiss();
            }
        });
        dialog.setmBottomTextView(context.getString(R.string.chatui_cancel), null);
        dialog.show();
    }

    /** By default the tapped image opens in the viewer the device offers for it. */
    @Override
    public void onImageMsgClick(Context context, ConvBean convBean, Msg msg, View view, List<ChatImageBrowseBean> images, int index) {
        // A null list, an index outside 0 to size-1 or an image without an original url does
        // nothing; for example, index 3 of a three-item list returns here.
        if (images == null || index < 0 || index >= images.size() || images.get(index).origImgUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(images.get(index).origImgUrl), "image/*");
        // As with any launch from a context that is not an activity, the new-task flag is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no viewer for the image, the url is shown in a toast instead.
            Toast.makeText(context, images.get(index).origImgUrl, Toast.LENGTH_SHORT).show();
        }
    }

    /** Puts text on the clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null for the clipboard, and then nothing is copied.
        if (clipboard != null) {
            // A null text is stored as an empty string under the clip label "text".
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
