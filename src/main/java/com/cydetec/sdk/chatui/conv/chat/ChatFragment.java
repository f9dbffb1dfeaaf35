/*
 * Runs one chat screen. onViewCreated reads the extras and resolves the conversation by id or by
 * user id; onConvReady then sets the title, lets host dependencies set up the title bar and hear
 * of the entry, and loads one page of history, after which messages from the extras are sent.
 * Sending shows a message as sending, then shows the server's copy or marks it failed. New
 * messages from the IM listener appear when they belong to this conversation, and voice call
 * events arrive through the event bus only between onResume and onPause.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.voip.ui.VoiceCallNewActivity;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasBuilder;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IUserInfo;
import com.cydetec.sdk.chatui.conv.chat.event.RtcCallEvent;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatConvLifecycleListener;
import com.cydetec.sdk.chatui.init.dependency.IChatTitleBarSettingsDependency;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.function.MsgSendWrapper;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The chat: the conversation's messages (its history, then those sent and those that arrive),
 * and the input to send text. It opens on a conversation or on a user to chat with (see
 * buildIntentExtras); messages given in the extras are sent once the conversation is known.
 */
public class ChatFragment extends Fragment {
    /**
     * Number of messages asked for in the single history request of onConvReady.
     */
    private static final int PAGE_SIZE = 20;
    /** convType of a chat with an official account. */
    private static final int CONV_TYPE_ACCOUNT = 3;

    /**
     * Shared with the adapter, which reaches the conversation and the resend action through it.
     */
    private final ChatContext mChatContext = new ChatContext();
    /**
     * Holds the pending IM calls so onDestroyView can drop them and no callback touches a view
     * that is gone.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private ChatIntentExtrasInfo mExtras;
    private ChatAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText mInput;
    private TextView mTitle;
    /**
     * Null until onConvReady; until then sendText does nothing and onNewMsg drops messages instead
     * of queuing them.
     */
    private ConvBean mConvBean;

    /**
     * Shows only messages of this conversation whose hidden flag is 0 and marks the conversation
     * read at once, since the user is looking at it; registered in onViewCreated and removed in
     * onDestroyView.
     */
    private final IM.OnNewMsgListener mNewMsgListener = new IM.OnNewMsgListener() {
        @Override
        public void onNewMsg(Msg msg) {
            if (mConvBean != null && msg.getConvId() == mConvBean.convId && msg.getHidden() == 0) {
                showMsg(msg);
                IM.getInstance().markConvRead(mConvBean.convId);
            }
        }
    };

    /** Starts the extras of a chat; extraJson is the host's own data that goes along. */
    public static IUserInfo buildIntentExtras(String extraJson) {
        // The builder's bundle already holds extraJson; its get() gives the bundle to pass as the
        // chat screen's extras.
        return new ChatIntentExtrasBuilder(extraJson);
    }

    public static ChatFragment newInstance(Bundle extras) {
        ChatFragment fragment = new ChatFragment();
        // These arguments are the bundle that ChatIntentExtrasInfo.fromBundle reads in
        // onViewCreated.
        fragment.setArguments(extras);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chatui_fragment_chat, container, false);
        mTitle = view.findViewById(R.id.chat_title);
        mRecyclerView = view.findViewById(R.id.chat_recycler);
        mInput = view.findViewById(R.id.chat_input);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatAdapter(getContext(), mChatContext);
        mRecyclerView.setAdapter(mAdapter);
        // A retried message goes through send, so it is set to sending and shown again like a new
        // one.
        mChatContext.setResendAction(new ChatContext.ResendAction() {
            @Override
            public void resend(Msg msg) {
                send(msg);
            }
        });
        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendText returns without clearing the input when the text is blank or the
                // conversation is not known yet.
                sendText(mInput.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the arguments have neither the serialized extras nor a userId; the screen then
        // only shows a toast.
        mExtras = ChatIntentExtrasInfo.fromBundle(getArguments());
        IM.getInstance().addNewMsgListener(mNewMsgListener);
        CallBackListener<ConvBean> onConv = new CallBackListener<ConvBean>() {
            @Override
            public void onResponse(ConvBean convBean) {
                onConvReady(convBean);
            }

            @Override
            public void onError(IMException e) {
                ToastUtil.toast(getContext(), R.string.chatui_chat_message_info_error);
            }
        };
        // A convId above 0 wins over userId; for example convId 0 with userId "u1" takes
        // queryConvByUserId, and extras with neither leave the screen empty with no toast.
        if (mExtras == null) {
            ToastUtil.toast(getContext(), R.string.chatui_chat_message_info_error);
        } else if (mExtras.convInfoExtras.convId > 0) {
            mSubscriptions.add(IM.getInstance().fetchConvDetail(mExtras.convInfoExtras.convId, onConv));
        } else if (!TextUtils.isEmpty(mExtras.convInfoExtras.userId)) {
            mSubscriptions.add(IM.getInstance().queryConvByUserId(mExtras.convInfoExtras.userId, onConv));
        }
    }

    /**
     * Runs on a successful lookup; everything that needs the conversation, the title bar, the
     * host's enter callback and the history, starts from here.
     */
    private void onConvReady(ConvBean convBean) {
        mConvBean = convBean;
        mChatContext.setConvBean(convBean);
        if (mTitle != null) {
            mTitle.setText(ConvUiHelper.getConvDisplayName(convBean));
        }
        View view = getView();
        IChatTitleBarSettingsDependency titleBar = ChatUiSdk.getChatTitleBarSettingsDependency();
        if (titleBar != null && view != null) {
            ImageButton right1 = view.findViewById(R.id.chat_title_right1);
            ImageButton right2 = view.findViewById(R.id.chat_title_right2);
            // convType 3 is an official account chat, which gets a single right button; any other
            // chat lets the host set the title and two right buttons.
            if (convBean.convType == CONV_TYPE_ACCOUNT) {
                titleBar.setupAccounConvtRightButton(getContext(), convBean, mExtras, right1);
            } else {
                titleBar.setupCommonConvTitleAndRightButtons(getContext(), convBean, mExtras, mTitle, right1, right2);
            }
        }
        // The enter reported here is matched by a quit in onDestroyView, which only fires once
        // mConvBean is set.
        IChatConvLifecycleListener lifecycle = ChatUiSdk.getChatAccountConvLifecycleListener();
        if (lifecycle != null) {
            if (convBean.convType == CONV_TYPE_ACCOUNT) {
                lifecycle.onAccountConversationEnter(getContext(), convBean, mExtras);
            } else {
                lifecycle.onCommonConversationEnter(getContext(), convBean, mExtras);
            }
        }
        // Extras messages are sent only after setMsgs has run, so they are added after the
        // history; if the history request fails they are not sent.
        mSubscriptions.add(IM.getInstance().fetchMsgHistory(convBean.convId, 0, PAGE_SIZE, new CallBackListener<List<Msg>>() {
            @Override
            public void onResponse(List<Msg> msgs) {
                mAdapter.setMsgs(msgs);
                scrollToEnd();
                IM.getInstance().markConvRead(mConvBean.convId);
                sendExtrasMsgs();
            }

            @Override
            public void onError(IMException e) {
                ToastUtil.toast(getContext(), R.string.chatui_network_error);
            }
        }));
    }

    /**
     * Pairs msgTypes and msgContents by index, so it relies on both lists having the same length,
     * as the builder adds to both together. Clearing them afterwards means a second call sends
     * nothing.
     */
    private void sendExtrasMsgs() {
        if (mExtras == null) {
            return;
        }
        for (int i = 0; i < mExtras.msgTypes.size(); i++) {
            send(new MsgSendWrapper(ConvUiHelper.getMyUserId()).buildMsg(mConvBean.convId, mExtras.msgTypes.get(i),
                    mExtras.msgContents.get(i), null));
        }
        mExtras.msgTypes.clear();
        mExtras.msgContents.clear();
    }

    /** Sends text (not blank) as a text message and clears the input. */
    public void sendText(String text) {
        // The blank check uses the trimmed text, but the untrimmed text is sent: "  hi " goes out
        // as "  hi ".
        if (mConvBean == null || TextUtils.isEmpty(text == null ? null : text.trim())) {
            return;
        }
        mInput.setText("");
        send(new MsgSendWrapper(ConvUiHelper.getMyUserId()).buildMsg(mConvBean.convId, MsgContentUtils.MSG_TYPE_TEXT, text, null));
    }

    /**
     * The local msg is shown first with sending status; on success the server's copy replaces it
     * in the adapter's view, on failure this same object is marked failed and shown again.
     */
    private void send(final Msg msg) {
        msg.setStatus(Msg.STATUS_SENDING);
        showMsg(msg);
        mSubscriptions.add(IM.getInstance().sendMsg(msg, new CallBackListener<Msg>() {
            @Override
            public void onResponse(Msg sent) {
                showMsg(sent);
            }

            @Override
            public void onError(IMException e) {
                msg.setStatus(Msg.STATUS_FAILED);
                showMsg(msg);
            }
        }));
    }

    /**
     * The adapter exists only after onCreateView; earlier calls are ignored.
     */
    private void showMsg(Msg msg) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.addOrUpdateMsg(msg, ConvUiHelper.getMyUserId());
        scrollToEnd();
    }

    /**
     * With 20 items this scrolls to position 19; an empty list is left alone.
     */
    private void scrollToEnd() {
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /** A voice call asked for in this chat (the IM's call scheme) calls the peer of a one-to-one chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doVoiceCall(RtcCallEvent event) {
        // getPeerInfo returns null for a missing conversation or a group, so only a one-to-one
        // chat calls. The event must have no callType and a convId of 0, which matches any chat,
        // or this chat's id.
        ShortUserInfo peer = ConvUiHelper.getPeerInfo(mConvBean);
        if (peer != null && event.callType == null && (event.convId == 0 || event.convId == mConvBean.convId)) {
            VoiceCallNewActivity.startSponsorVoiceCallActivity(getContext(), peer.ucid, peer.avatar,
                    ConvUiHelper.getPeerDisplayName(peer), mConvBean.convId, "chat");
        }
    }

    public ConvBean getConvBean() {
        return mConvBean;
    }

    public ChatAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means only the chat in front
        // receives call events.
        ChatUiSdk.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        ChatUiSdk.getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        IM.getInstance().removeNewMsgListener(mNewMsgListener);
        IChatConvLifecycleListener lifecycle = ChatUiSdk.getChatAccountConvLifecycleListener();
        if (lifecycle != null && mConvBean != null) {
            if (mConvBean.convType == CONV_TYPE_ACCOUNT) {
                lifecycle.onAccountConversationQuit(getContext(), mConvBean);
            } else {
                lifecycle.onCommonConversationQuit(getContext(), mConvBean);
            }
        }
        // clear unsubscribes the pending calls but keeps the composite usable, so a view created
        // again for this fragment can add new ones.
        mSubscriptions.clear();
        super.onDestroyView();
    }
}
