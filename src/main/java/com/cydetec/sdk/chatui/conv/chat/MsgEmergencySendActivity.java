/*
 * Confirmation screen for sending a chat message as an emergency message. The conversation and
 * message come in as intent extras, and the screen shows the message text plus the peer's name and
 * user code. On a tap of the title bar's send button, the message row is re-read from the local
 * database on the IM executor. A status of 5 shows a dialog that closes the screen; any other
 * outcome, including a missing row or a read error, calls the emergency-send API and then
 * finishes. Every Rx subscription goes into one composite that onDestroy unsubscribes.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.net.api.ChatFunctionInfoApi;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.util.TrimOnAddCompositeSubscription;
import com.cydetec.sdk.chatui.view.MyAlertDialog;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponseInfo;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 消息紧急发送界面
 */
public class MsgEmergencySendActivity extends ChatUiBaseActivity implements View.OnClickListener {
    /**
     * Patch hook consulted at the start of each method, in the same way as in
     * MessageStickerActivity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cut to 23 characters, the log tag length limit enforced on older Android versions.
     */
    private static final String TAG = "MsgEmergencySendActivit";
    /**
     * Intent extra keys: a ConvBean goes under CONV_BEAN and a Msg under MSG, and initData reads
     * both as Parcelables.
     */
    public static final String CONV_BEAN = "conv_bean";
    public static final String MSG = "msg";
    /**
     * Set by initData from the extras. Each field keeps null or 0 when its extra is missing, and
     * those values then flow into the view text and the send request.
     */
    private String mPhrase;
    private String mReceiverName;
    private String mSysNum;
    private long mConvId;
    private long mMsgId;
    private ShortUserInfo mUserInfo;
    private Msg mMsg;
    private TextView mRightButton;
    private TextView mTitle;
    private TextView mContent;
    private TextView mReceiver;
    private ConvBean mConvbean;
    /**
     * Every subscription created in this class is added to this one composite, so a single
     * unsubscribe call ends them all.
     */
    protected final TrimOnAddCompositeSubscription mCompositeSubscription = new TrimOnAddCompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24576, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView displays mPhrase, mReceiverName and
        // mSysNum taken from the extras. The exposure event fires only after the views are filled.
        setContentView(R.layout.chatui_activity_msg_emergency_send);
        initData();
        initView();
        ChatUiSdk.getChatStatisticalAnalysisDependency().onEmergencyMsgSendPageExposure();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unsubscribing before super.onDestroy cancels any pending lookup or send, so their
        // callbacks cannot call finish or showDialog on a destroyed activity.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitle = (TextView) findViewById(R.id.base_title_center_title);
        mTitle.setText(R.string.chatui_msg_emergency_title);
        mRightButton = (TextView) findViewById(R.id.base_title_right_text_btn);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(R.string.chatui_chat_send);
        mRightButton.setOnClickListener(this);
        findView(R.id.base_title_action_back).setOnClickListener(this);
        mContent = (TextView) findViewById(R.id.msg_emergency_content);
        // The phrase is passed through StringUtil.trim before display.
        mContent.setText(StringUtil.trim(mPhrase));
        mReceiver = (TextView) findViewById(R.id.msg_emergency_receiver);
        // The receiver line comes from a string resource with two format arguments, name first and
        // then user code. Both are null when no ConvBean extra was passed.
        String receiver = getString(R.string.chatui_msg_emergency_receiver_name, mReceiverName, mSysNum);
        mReceiver.setText(receiver);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mConvbean = getIntent().getParcelableExtra(CONV_BEAN);
        mMsg = getIntent().getParcelableExtra(MSG);
        if (mMsg != null) {
            mPhrase = mMsg.getMsgContent();
            mMsgId = mMsg.getMsgId();
        }

        if (mConvbean != null) {
            // getPeerInfo resolves the conversation's peer relative to the current user's id. Its
            // userCode and name feed the receiver line, and its ucid goes to the send-click
            // analytics.
            mUserInfo = ConvUiHelper.getPeerInfo(ConvUiHelper.getMyUserId(), mConvbean);
            mSysNum = mUserInfo.userCode;
            mReceiverName = mUserInfo.name;
            mConvId = mConvbean.convId;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24580, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.base_title_action_back) {
            finish();
        } else if (id == R.id.base_title_right_text_btn) {
            // The click is reported before the status check, so it is counted even when the dialog
            // later blocks the send. A null mUserInfo reports a null ucid.
            ChatUiSdk.getChatStatisticalAnalysisDependency().onEmergencyMsgSendClick(mConvbean, mMsgId,
                    mUserInfo == null ? null : mUserInfo.ucid);
            // The row is re-read by mConvId and mMsgId instead of using mMsg, so the status
            // checked is the one stored at click time.
            mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Msg>() {
                @Override
                public void call(Subscriber<? super Msg> subscriber) {
                    if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 24585, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Emits exactly one value and then completes. A null row is passed through
                    // unchanged and leads to a send.
                    subscriber.onNext(DBManager.getInstance().getMsgDaoHelper().getMsgById(mConvId, mMsgId));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Msg>() {
                        @Override
                        public void call(Msg msg) {
                            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24583, new Class[]{Msg.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Status 5 blocks the send and shows the dialog; a null message or any
                            // other status goes on to sendEmergencyMsg.
                            if (msg != null && msg.getStatus() == 5) {
                                showDialog();
                            } else {
                                sendEmergencyMsg();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 24584, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A failed lookup does not block anything: the error is logged and the
                            // send goes ahead.
                            Logg.e(TAG, "fetch msg status error", throwable);
                            sendEmergencyMsg();
                        }
                    }));

        }
    }

    /**
     * Outside touches do not dismiss the dialog. Its single OK button finishes the activity unless
     * the analytics bridge consumes that click.
     */
    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setSubTitle(R.string.chatui_msg_emergency_fail_hint)
                .setPositiveButton(R.string.chatui_group_detail_ok_btn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 24586, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                                    return;
                                }
                                finish();
                            }
                        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Calls sendEmergencyMessage for mConvId and mMsgId on the IM scheduler and handles the reply
     * on the main thread. The activity finishes in every outcome: success, an error response, a
     * null response or a thrown error.
     */
    private void sendEmergencyMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatFunctionInfoApi chatInfoApi = IMNetManager.getInstance().createApi(ChatFunctionInfoApi.class);
        mCompositeSubscription.add(chatInfoApi.sendEmergencyMessage(mConvId, mMsgId)
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponseInfo>() {
                    @Override
                    public void call(BaseResponseInfo baseResponseInfo) {
                        if (PatchProxy.proxy(new Object[]{baseResponseInfo}, this, changeQuickRedirect, false, 24587, new Class[]{BaseResponseInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An errno of 0 counts as success and shows nothing, and a null response
                        // is treated the same way. Any other errno shows the response's error text
                        // as a toast before finishing.
                        if (baseResponseInfo != null && baseResponseInfo.errno != 0) {
                            ToastUtil.toast(MsgEmergencySendActivity.this, baseResponseInfo.error);
                        }
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 24588, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A network or parsing failure gives no toast; it is only logged before
                        // the screen closes.
                        Logg.e(TAG, "sendEmergencyMsg error", throwable);
                        finish();
                    }
                })
        );
    }

}
