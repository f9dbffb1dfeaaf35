package com.cydetec.sdk.chatui.init.dependency.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.init.dependency.IChatMsgOperationDependency;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.view.BottomDialog;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.GroupConvConfig;

import java.util.Collections;
import java.util.List;

/** By default holding a text message offers to copy it. */
public class DefaultChatMsgOperationDependency implements IChatMsgOperationDependency {

    @Override
    public void onMsgLongClick(final Context context, ConvBean convBean, GroupConvConfig groupConvConfig, final Msg msg, View view) {
        if (msg == null || msg.getMsgType() != MsgContentUtils.MSG_TYPE_TEXT) {
            return;
        }
        final BottomDialog<String> dialog = new BottomDialog<String>(context,
                Collections.singletonList(context.getString(R.string.chatui_menu_copy)), -1) {
            @Override
            protected BaseDialogListAdapter<String> initAdapter() {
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
                copyText(context, msg.getMsgContent());
                dialog.dismiss();
            }
        });
        dialog.setmBottomTextView(context.getString(R.string.chatui_cancel), null);
        dialog.show();
    }

    /** By default the tapped image opens in the viewer the device offers for it. */
    @Override
    public void onImageMsgClick(Context context, ConvBean convBean, Msg msg, View view, List<ChatImageBrowseBean> images, int index) {
        if (images == null || index < 0 || index >= images.size() || images.get(index).origImgUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(images.get(index).origImgUrl), "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, images.get(index).origImgUrl, Toast.LENGTH_SHORT).show();
        }
    }

    /** Puts text on the clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
