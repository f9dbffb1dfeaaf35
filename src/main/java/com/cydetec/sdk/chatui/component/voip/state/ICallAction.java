/*
 * Pairs a filter with handlers. isValidCmd takes the call id a signal carries, and each receive
 * method handles one signal kind, taking its decoded bean where that signal has one. Of all the
 * handlers, only receiveCallCmd also gets a Context.
 */
package com.cydetec.sdk.chatui.component.voip.state;

import android.content.Context;

import com.cydetec.sdk.chatui.component.voip.bean.CallTypeBean;
import com.cydetec.sdk.chatui.component.voip.bean.DialingRequestBean;
import com.cydetec.sdk.chatui.component.voip.bean.DialingResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.HangUpResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.NoticeBean;
import com.cydetec.sdk.chatui.component.voip.bean.QueryResponseBean;
import com.cydetec.sdk.chatui.component.voip.bean.UiResponseBean;

/** What the one-to-one call signal pushes ask of the call (BaseCmd): whether a signal is of the current call, and its handling. */
public interface ICallAction {
    /**
     * Takes only the call id, so a signal can be matched to a call before its bean is handled.
     */
    boolean isValidCmd(String callId);

    void receiveCallCmd(Context context, DialingRequestBean bean);

    void receiveCallResponseCmd(DialingResponseBean bean);

    void receiveCallAckCmd(CallTypeBean bean);

    void receiveAcceptCallCmd(CallTypeBean bean);

    void receiveRejectCallCmd();

    void receiveCancelCallCmd();

    void receiveSponsorConnectedCmd();

    void receiveEndCallCmd(HangUpResponseBean bean);

    void receiveBusyCmd();

    void receiveHeartBeatCmd();

    void receiveHeartBeatExpectionCmd();

    void receiveQueryResponseCmd(QueryResponseBean bean);

    void receiveNoticeCmd(NoticeBean bean);

    void receiveUiResponseCmd(UiResponseBean bean);
}
