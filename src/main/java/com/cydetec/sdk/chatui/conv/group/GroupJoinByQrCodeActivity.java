/*
 * A join page for a group chat given by id, either in an intent extra or in the query of the link
 * that opened it. It fetches the group, shows its name and member count, and decides from the
 * member list whether the account is already in it. The single button then either joins and, on
 * success, opens the chat, or opens the chat directly. Opening the chat finishes this page.
 */
package com.cydetec.sdk.chatui.conv.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

/**
 * The page a group chat's QR code opens (route lianjiaim://im/chatui/groupJoinByQrcode?convId=..):
 * it shows the group and its size; the account joins it, or opens it when it is in already.
 */
public class GroupJoinByQrCodeActivity extends ChatUiBaseActivity {
    /**
     * This key is shared by getStartIntent and readConvId, and it is the same name the link query
     * uses.
     */
    public static final String EXTRA_CONV_ID = "convId";

    private TextView mName;
    private TextView mCount;
    private TextView mHint;
    private Button mButton;
    private long mConvId = -1;
    /**
     * Decides what the button does; it stays false until a fetched member list contains the
     * account.
     */
    private boolean mMember;

    public static Intent getStartIntent(Context context, long convId) {
        return new Intent(context, GroupJoinByQrCodeActivity.class).putExtra(EXTRA_CONV_ID, convId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_group_join_by_qrcode);
        mName = findViewById(R.id.chatui_group_join_name);
        mCount = findViewById(R.id.chatui_group_join_count);
        mHint = findViewById(R.id.chatui_group_join_hint);
        mButton = findViewById(R.id.chatui_group_join_btn);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMember) {
                    openChat(mConvId);
                } else {
                    join();
                }
            }
        });
        mConvId = readConvId(getIntent());
        // An id of zero or less means none was given or it did not parse; the page then stops with
        // a not-found hint.
        if (mConvId <= 0) {
            mHint.setText(R.string.chatui_group_join_not_found);
            return;
        }
        mHint.setText(R.string.chatui_group_join_loading);
        IM.getInstance().fetchGroupForJoin(mConvId, new CallBackListener<ConvBean>() {
            @Override
            public void onResponse(ConvBean conv) {
                mName.setText(conv.name);
                mCount.setText(getString(R.string.chatui_group_join_member_count, conv.members.size()));
                // Reset before scanning, so the result depends only on this response's member
                // list.
                mMember = false;
                // The account is matched by the user id from the SDK's own info, or by the IM
                // account when that info is absent.
                String me = ChatUiSdk.getMyInfo() == null ? IM.getInstance().getAccount() : ChatUiSdk.getMyInfo().userId;
                for (ShortUserInfo member : conv.members) {
                    if (TextUtils.equals(member.ucid, me)) {
                        mMember = true;
                    }
                }
                mHint.setText("");
                mButton.setText(mMember ? R.string.chatui_group_join_open : R.string.chatui_group_join);
                mButton.setEnabled(true);
            }

            @Override
            public void onError(IMException e) {
                mHint.setText(R.string.chatui_group_join_not_found);
                mButton.setEnabled(false);
            }
        });
    }

    /** The group's id: the intent's convId extra, or the convId (or conv_id) of the scanned link. */
    static long readConvId(Intent intent) {
        // A positive extra takes precedence; the link's query is read only when the extra is
        // missing or not positive.
        long convId = intent.getLongExtra(EXTRA_CONV_ID, -1);
        Uri data = intent.getData();
        if (convId <= 0 && data != null) {
            String value = data.getQueryParameter("convId");
            if (TextUtils.isEmpty(value)) {
                value = data.getQueryParameter("conv_id");
            }
            try {
                // A query of convId= 42 gives 42 after trimming. A value such as abc fails to
                // parse and gives -1, and so does a link that has neither parameter.
                convId = value == null ? -1 : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                convId = -1;
            }
        }
        return convId;
    }

    private void join() {
        // Disabled while the request runs so that a second tap cannot send another join; it is
        // re-enabled only on failure.
        mButton.setEnabled(false);
        IM.getInstance().joinGroupConv(mConvId, new CallBackListener<ConvBean>() {
            @Override
            public void onResponse(ConvBean conv) {
                // Opens the id that the server returned for the joined conversation.
                openChat(conv.convId);
            }

            @Override
            public void onError(IMException e) {
                mHint.setText(R.string.chatui_group_join_failed);
                mButton.setEnabled(true);
            }
        });
    }

    private void openChat(long convId) {
        ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(this,
                ChatFragment.buildIntentExtras(null).convInfo(convId, ConvBean.CONV_TYPE_GROUP, null).get());
        // Finishing removes this page, so going back from the chat does not return to it.
        finish();
    }
}
