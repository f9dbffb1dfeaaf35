/*
 * Shows the chat message options page: an entry to auto-reply settings, a switch for receiving the
 * other side's auto-replies, and optional entries for text size, the blocked list and the user's
 * own card. The switch first shows the value cached in MsgOptionsConfigSP, then a server query
 * corrects it unless the user has already touched it. A user change is saved to the cache at once
 * and sent to the server, and a failed request flips the switch and the cache back. Every
 * programmatic change to the switch detaches this activity as its listener, so only real user taps
 * reach onCheckedChanged and start a save request.
 */
package com.cydetec.sdk.chatui.component.option;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.conv.bean.ReceiveAutoReplyConfigBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 聊天设置信息选项
 */
public class MsgOptionsActivity extends ChatUiBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Hot-patch hook; each method below first asks PatchProxy, and when a patch is installed for
     * that method its result replaces the body, which then returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout mAutoReplyLinearLayout;
    private TextView mAutoReplyValueTextView;
    private Switch mReceiveAutoReplyCb;
    private LinearLayout mTextSizeSettingLinearLayout;
    private LinearLayout mBlockedListLinearLayout;
    private LinearLayout mMyUserCardLinearLayout;
    /**
     * Set on the first user tap of the receive switch and never cleared here, so once set, the
     * server query result is ignored for the rest of this page's life.
     */
    private boolean mReceiveAutoReplyChanged;

    public static void startActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 23501, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.startActivity(new Intent(activity, MsgOptionsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23502, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatui_activity_msg_options);
        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, not only on create, so the auto-reply label is read from storage
        // again each time the page returns to the front.
        updateReplyStatus();
    }

    /**
     * Fetches the receive-auto-reply flag on the IM scheduler and handles the answer on the main
     * thread, where views may be touched.
     */
    private void getReceiveAutoReplyConifg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IMNetManager.getInstance()
                .createApi(MsgOptionAPI.class)
                .queryReceiveAutoReply()
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ReceiveAutoReplyConfigBean>>() {
                    @Override
                    public void call(BaseResponse<ReceiveAutoReplyConfigBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23512, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A user change made after this query started takes precedence.
                        if (mReceiveAutoReplyChanged) return;
                        // A null response, a non-zero errno or missing data are all treated as
                        // failure and leave the switch and the cache as they are.
                        if (null != response && response.errno == 0 && null != response.data) {
                            // Only the value 1 means on; any other number counts as off. Example:
                            // the cache shows on and the server sends 0, so true != false and the
                            // switch is flipped off without firing the listener, and the cache is
                            // then set to false.
                            if (mReceiveAutoReplyCb.isChecked() != (response.data.receive_peer_message == 1)) {
                                toggleSwitch(mReceiveAutoReplyCb);
                            }
                            MsgOptionsConfigSP.getInstance().setReceiveAutoReplySwitcher(response.data.receive_peer_message == 1);
                        } else {
                            Logg.e(TAG, "getReceiveAutoReplySetting error, result null");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23513, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logg.e(TAG, "getReceiveAutoReplySetting exception : ", throwable);
                    }
                });
    }

    /**
     * Optimistic save: the cache gets the new value and the switch is disabled before the request,
     * so a second tap can't start another request while one is pending.
     */
    private void setReceiveAutoReplyConfig(final boolean on) {
        if (PatchProxy.proxy(new Object[]{on ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23505, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mReceiveAutoReplyChanged = true;
        mReceiveAutoReplyCb.setEnabled(false);
        // 先本地更新状态
        MsgOptionsConfigSP.getInstance().setReceiveAutoReplySwitcher(on);
        IMNetManager.getInstance()
                .createApi(MsgOptionAPI.class)
                .setReceiveAutoReply(on ? 1 : 0)
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponseInfo>() {
                    @Override
                    public void call(BaseResponseInfo response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23514, new Class[]{BaseResponseInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (null != response && response.errno == 0) {
                            // Success keeps the new state and only re-enables the switch, which
                            // was disabled above.
                            mReceiveAutoReplyCb.setEnabled(true);
                        } else {
                            // On an error reply the switch is flipped back and the cache restored
                            // to the old value. Example: tapping on sends 1; errno is non-zero, so
                            // the switch returns to off, the cache to false, and toggleSwitch
                            // re-enables it.
                            toggleSwitch(mReceiveAutoReplyCb);
                            MsgOptionsConfigSP.getInstance().setReceiveAutoReplySwitcher(!on);
                            Logg.e(TAG, "saveReceiveAutoReplySetting error, result null");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23515, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A thrown error is undone in the same way as an error reply.
                        toggleSwitch(mReceiveAutoReplyCb);
                        MsgOptionsConfigSP.getInstance().setReceiveAutoReplySwitcher(!on);
                        Logg.e(TAG, "saveReceiveAutoReplySetting exception : ", throwable);
                    }
                });
    }

    private void updateReplyStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the auto-reply switch (not the receive switch) and shows its opened or closed
        // label text.
        if (MsgOptionsConfigSP.getInstance().getAutoReplySwitcher()) {
            mAutoReplyValueTextView.setText(getString(R.string.chatui_msg_options_switch_opened));
        } else {
            mAutoReplyValueTextView.setText(getString(R.string.chatui_msg_options_switch_closed));
        }
    }

    /**
     * Flips the switch with the listener detached; without that, the flip would reach
     * onCheckedChanged and send the reverted value to the server again. It also re-enables the
     * switch, which ends the disabled state set while a save is pending.
     */
    private void toggleSwitch(Switch switchBtn) {
        if (PatchProxy.proxy(new Object[]{switchBtn}, this, changeQuickRedirect, false, 23507, new Class[]{Switch.class}, Void.TYPE).isSupported) {
            return;
        }
        switchBtn.setOnCheckedChangeListener(null);
        switchBtn.toggle();
        switchBtn.setOnCheckedChangeListener(this);
        switchBtn.setEnabled(true);
    }

    /**
     * Same as toggleSwitch but sets a given state; setting the state the switch already has
     * changes nothing.
     */
    private void toggleSwitchValue(Switch switchBtn, boolean checked) {
        if (PatchProxy.proxy(new Object[]{switchBtn, checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23508, new Class[]{Switch.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switchBtn.setOnCheckedChangeListener(null);
        switchBtn.setChecked(checked);
        switchBtn.setOnCheckedChangeListener(this);
        switchBtn.setEnabled(true);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView title = findView(R.id.base_title_center_title);
        title.setText(getString(R.string.chatui_conversation_menu_msg_options));

        findView(R.id.base_title_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23516, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge stops the click here, so the page
                // stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                finish();
            }
        });

        // 自动回复 入口
        mAutoReplyLinearLayout = findView(R.id.chatui_msg_options_auto_reply);
        mAutoReplyValueTextView = findView(R.id.chatui_msg_options_auto_reply_value);
        mAutoReplyLinearLayout.setOnClickListener(this);

        // 接收自动回复开关
        mReceiveAutoReplyCb = findView(R.id.cb_receive_auto_reply);
        // The listener is attached before the initial value is set, but toggleSwitchValue detaches
        // it around setChecked, so loading the cached value sends no request.
        mReceiveAutoReplyCb.setOnCheckedChangeListener(this);
        boolean on = MsgOptionsConfigSP.getInstance().getReceiveAutoReplySwitcher();
        toggleSwitchValue(mReceiveAutoReplyCb, on);
        // The server query starts only after the cached value is shown, so the switch shows
        // something at once and may be corrected when the reply arrives.
        getReceiveAutoReplyConifg();

        // 聊天消息字体大小设置入口
        mTextSizeSettingLinearLayout = findView(R.id.chatui_msg_options_set_text_size);
        mTextSizeSettingLinearLayout.setOnClickListener(this);

        // 拉黑列表入口
        mBlockedListLinearLayout = (LinearLayout) findView(R.id.chatui_msg_options_blocked_list);
        mBlockedListLinearLayout.setOnClickListener(this);

        // 我的名片
        mMyUserCardLinearLayout = findView(R.id.chatui_my_user_card);
        mMyUserCardLinearLayout.setOnClickListener(this);

        // 是否显示，由页面配置决定
        boolean isShowTextSizeChangeLayout = ChatUiSdk.getChatUiPageConfigDependency()
                .getPageSwitchConfig("chatui.msg.option.textsize_setting_display", false);
        mTextSizeSettingLinearLayout.setVisibility(isShowTextSizeChangeLayout ? View.VISIBLE : View.GONE);

        // 默认屏蔽拉黑名单
        boolean isShowBlackListLayout = ChatUiSdk.getChatUiPageConfigDependency()
                .getPageSwitchConfig("chatui.msg.option.blocked_list_display", false);
        mBlockedListLinearLayout.setVisibility(isShowBlackListLayout ? View.VISIBLE : View.GONE);
        // The divider follows the blocked-list entry so no stray line stays when it is hidden.
        findView(R.id.chatui_blocked_list_divider).setVisibility(isShowBlackListLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23510, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // As with the back button, a return value of 1 from the analytics bridge ends handling
        // before any jump or statistics call.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
        if (view.getId() == R.id.chatui_msg_options_auto_reply) {
            ChatUiSdk.getChatJumpActivityDependency()
                    .jumpToAutoReplySettingActivity(this);
            ChatUiSdk.getChatStatisticalAnalysisDependency()
                    .onMsgOptionPageItemClick(getString(R.string.chatui_msg_options_auto_reply), mAutoReplyValueTextView.getText().toString(), "", null);
        } else if (view.getId() == R.id.chatui_msg_options_blocked_list) {
            ChatUiSdk.getChatJumpActivityDependency()
                    .jumpToBlockedListActivity(this);
            ChatUiSdk.getChatStatisticalAnalysisDependency()
                    .onMsgOptionPageItemClick(getString(R.string.chatui_msg_options_blocked_list), "", "", null);
        } else if (view.getId() == R.id.chatui_msg_options_set_text_size) {
            ChatUiSdk.getChatJumpActivityDependency()
                    .jumpToTextSizeChangeActivity(this);
            ChatUiSdk.getChatStatisticalAnalysisDependency()
                    .onMsgOptionPageItemClick(getString(R.string.chatui_msg_options_text_size), "", "", null);
        } else if (view.getId() == R.id.chatui_my_user_card) {
            // The my-card entry passes -1L as the second argument to the jump.
            ChatUiSdk.getChatJumpActivityDependency()
                    .jumpToUserCardDetailActivity(this, -1L);
            ChatUiSdk.getChatStatisticalAnalysisDependency()
                    .onMsgOptionPageItemClick(getString(R.string.chatui_my_user_card_title), "", "", null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (PatchProxy.proxy(new Object[]{compoundButton, b ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23511, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(compoundButton, b))
            return;
        if (compoundButton.getId() == R.id.cb_receive_auto_reply) {
            setReceiveAutoReplyConfig(b);
            ChatUiSdk.getChatStatisticalAnalysisDependency()
                    .onMsgOptionPageItemClick(getString(R.string.chatui_msg_options_receive_auto_reply), "", "", getString(b ? R.string.chatui_open : R.string.chatui_close));
        }
    }
}
