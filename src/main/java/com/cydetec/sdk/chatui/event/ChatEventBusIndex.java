/*
 * Builds a fixed table, keyed by class, that lists for each chat and contact UI class which of its
 * handler methods takes which event class, with every handler on EventBus's ThreadMode.MAIN. The
 * static block fills SUBSCRIBER_INDEX once during class initialization, sending each entry through
 * putIndex, and afterwards getSubscriberInfo only reads from the map. Both methods first ask the
 * Robust PatchProxy whether a patch takes the call over, and run their own body only when it does
 * not.
 */
package com.cydetec.sdk.chatui.event;

import com.cydetec.sdk.chatui.biz.lianjiacrm.CydetecCrmLifecycleImpl;
import com.cydetec.sdk.chatui.biz.lianjiacrm.event.CrmCreateSessionEvent;
import com.cydetec.sdk.chatui.biz.lianjiacrm.event.CrmServiceRateEvent;
import com.cydetec.sdk.chatui.component.contacts.bean.FollowSettingEvent;
import com.cydetec.sdk.chatui.component.contacts.group.AllGroupActivity;
import com.cydetec.sdk.chatui.component.contacts.group.EditGroupActivity;
import com.cydetec.sdk.chatui.component.contacts.group.event.ContactGroupEvent;
import com.cydetec.sdk.chatui.component.contacts.group.event.ContactGroupMemberEvent;
import com.cydetec.sdk.chatui.component.contacts.search.SingleSearchActivity;
import com.cydetec.sdk.chatui.component.contacts.search.TotalSearchActivity;
import com.cydetec.sdk.chatui.component.contacts.search.TotalSearchFragment;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListFragment;
import com.cydetec.sdk.chatui.component.contacts.ui.GroupOrSubscriptionFragment;
import com.cydetec.sdk.chatui.component.option.StrongeRemindPromptActivity;
import com.cydetec.sdk.chatui.component.option.event.CloseSRPromtActivityEvent;
import com.cydetec.sdk.chatui.component.option.event.CloseSRRingAndVibratorEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallConnectingEvent;
import com.cydetec.sdk.chatui.component.voip.event.CallEstablishEvent;
import com.cydetec.sdk.chatui.component.voip.event.CloseDialingUIEvent;
import com.cydetec.sdk.chatui.component.voip.event.HangUpEvent;
import com.cydetec.sdk.chatui.component.voip.event.NetWorkConditionEvent;
import com.cydetec.sdk.chatui.component.voip.event.PhoneNumEvent;
import com.cydetec.sdk.chatui.component.voip.event.UiResponseEvent;
import com.cydetec.sdk.chatui.component.voip.event.UpdateCallerInfoEvent;
import com.cydetec.sdk.chatui.component.voip.ui.BaseCallActivity;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.chat.chatfunc.ChatFunctionFragment;
import com.cydetec.sdk.chatui.conv.chat.commonlanguage.CommonLanguageNewFragment;
import com.cydetec.sdk.chatui.conv.chat.emoticon.ChatNewEmoticonFragment;
import com.cydetec.sdk.chatui.conv.chat.emoticon.EmoticonManageActivity;
import com.cydetec.sdk.chatui.conv.chat.emoticon.event.AddEmoticonEvent;
import com.cydetec.sdk.chatui.conv.chat.emoticon.event.CollectEmoticonEvent;
import com.cydetec.sdk.chatui.conv.chat.emoticon.event.DeleteEmoticonEvent;
import com.cydetec.sdk.chatui.conv.chat.event.AddUsefulExpressionEvent;
import com.cydetec.sdk.chatui.conv.chat.event.AudioPlayStateChangeEvent;
import com.cydetec.sdk.chatui.conv.chat.event.AvatarLongClickEvent;
import com.cydetec.sdk.chatui.conv.chat.event.CancelSearchEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ChatAdapterNotifyEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ChatImageClickEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ClickReplyMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.CommunityEvent;
import com.cydetec.sdk.chatui.conv.chat.event.MsgReplyEvent;
import com.cydetec.sdk.chatui.conv.chat.event.NotifyDataSetChangedMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.OpenSendLocationEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ReportUserEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ResendMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.RtcCallEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SearchChatMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SendAudioMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SendMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SendSecondConfirmMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SendTextToCurrentConvEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SendTextToCurrentConvInputBoxEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ShieldUserEvent;
import com.cydetec.sdk.chatui.conv.chat.event.StartRecordVideoEvent;
import com.cydetec.sdk.chatui.conv.chat.event.StickMessageCloseEvent;
import com.cydetec.sdk.chatui.conv.chat.event.StickMessageTopEvent;
import com.cydetec.sdk.chatui.conv.chat.event.TopBarFoldChangeEvent;
import com.cydetec.sdk.chatui.conv.chat.event.UpdateFunctionItemsEvent;
import com.cydetec.sdk.chatui.conv.chat.event.WithdrawMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.main.BaseConvChatActivity;
import com.cydetec.sdk.chatui.conv.chat.main.GroupConvChatFragment;
import com.cydetec.sdk.chatui.conv.common.CommonConvDetailFragment;
import com.cydetec.sdk.chatui.conv.convlist.BaseConversationListFragment;
import com.cydetec.sdk.chatui.conv.convlist.CategoricalConversationListFragment;
import com.cydetec.sdk.chatui.conv.event.ConvFileterRefreshEvent;
import com.cydetec.sdk.chatui.conv.group.detail.GroupConvDetailFragment;
import com.cydetec.sdk.im.bean.msg.WithdrawMsgBean;
import com.cydetec.sdk.im.event.ConvChangeEvent;
import com.cydetec.sdk.im.event.DisturbSettingEvent;
import com.cydetec.sdk.im.event.GroupConvTransferEvent;
import com.cydetec.sdk.im.event.SendFirstMsgEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.a.b_2;
import org.greenrobot.eventbus.a.c;
import org.greenrobot.eventbus.a.d;
import org.greenrobot.eventbus.a.e;

/**
 * The getSubscriberInfo method overrides a method of d, so instances of this class answer
 * per-class lookups from the shared static map; no instance state exists.
 */
public class ChatEventBusIndex implements d {
    /**
     * Written only from putIndex, which the static block alone calls here, so once class
     * initialization ends the map no longer changes and later reads all see the same entries.
     */
    private static final Map<Class<?>, c> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before any putIndex call below, because putIndex writes straight into
        // this map and would throw a NullPointerException on a null field.
        SUBSCRIBER_INDEX = new HashMap<>();

        // Each entry lists handlers by method name as a plain string, so renaming a handler in its
        // class is not caught by the compiler here; ConvChangeEvent appears again for
        // GroupConvDetailFragment, BaseConvChatActivity and GroupOrSubscriptionFragment, each
        // class with its own entry.
        putIndex(new b_2(TotalSearchFragment.class, true, new e[]{
                new e("onConvNameChangeEvent", ConvChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(ChatFunctionFragment.class, true, new e[]{
                new e("shieldUser", ShieldUserEvent.class, ThreadMode.MAIN),
                new e("reportUser", ReportUserEvent.class, ThreadMode.MAIN),
        }));

        // This and the TotalSearchActivity entry below both handle CancelSearchEvent through the
        // five-argument form of e, ending in 0 and true, unlike most entries, which pass only
        // three arguments.
        putIndex(new b_2(SingleSearchActivity.class, true, new e[]{
                new e("onCancelSearch", CancelSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // GroupConvTransferEvent is also listed for GroupOrSubscriptionFragment and
        // GroupConvChatFragment, and SearchChatMsgEvent also for CommonConvDetailFragment, so one
        // posted event of either class can reach several of these classes.
        putIndex(new b_2(GroupConvDetailFragment.class, true, new e[]{
                new e("onConvNameChangeEvent", ConvChangeEvent.class, ThreadMode.MAIN),
                new e("onTranfserOwnerEvent", GroupConvTransferEvent.class, ThreadMode.MAIN),
                new e("onSearchChatMsgClick", SearchChatMsgEvent.class, ThreadMode.MAIN),
        }));

        // Handlers for BaseConvChatActivity itself; the map key is this exact Class object, so a
        // lookup made with another Class object gets nothing from this entry.
        putIndex(new b_2(BaseConvChatActivity.class, true, new e[]{
                new e("onUpdateFunctionItems", UpdateFunctionItemsEvent.class, ThreadMode.MAIN),
                new e("onSendTextToCurrentConvEvent", SendTextToCurrentConvEvent.class, ThreadMode.MAIN),
                new e("onConvChangeEvent", ConvChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(GroupOrSubscriptionFragment.class, true, new e[]{
                new e("onConvNameChangeEvent", ConvChangeEvent.class, ThreadMode.MAIN),
                new e("onTranfserOwnerEvent", GroupConvTransferEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(BaseConversationListFragment.class, true, new e[]{
                new e("onDoNotDisturbSettingEvent", DisturbSettingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(TotalSearchActivity.class, true, new e[]{
                new e("onCancelSearch", CancelSearchEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // AddEmoticonEvent is listed here and again for ChatNewEmoticonFragment, both under the
        // handler name onAddEmotion.
        putIndex(new b_2(EmoticonManageActivity.class, true, new e[]{
                new e("onAddEmotion", AddEmoticonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(CommonLanguageNewFragment.class, true, new e[]{
                new e("onAddUsefulExpression", AddUsefulExpressionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(CommonConvDetailFragment.class, true, new e[]{
                new e("onSearchChatMsgClick", SearchChatMsgEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(CategoricalConversationListFragment.class, true, new e[]{
                new e("onFilterInfoRefresh", ConvFileterRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(StrongeRemindPromptActivity.class, true, new e[]{
                new e("onCloseActivityEvent", CloseSRPromtActivityEvent.class, ThreadMode.MAIN),
                new e("onCloseRingAndVibratorEvent", CloseSRRingAndVibratorEvent.class, ThreadMode.MAIN),
        }));

        // Eight call-screen handlers; only onCloseActivity, for CloseDialingUIEvent, uses the
        // five-argument form of e with 0 and true, like the two CancelSearchEvent entries above.
        putIndex(new b_2(BaseCallActivity.class, true, new e[]{
                new e("onCallConnecting", CallConnectingEvent.class, ThreadMode.MAIN),
                new e("onCallEstablish", CallEstablishEvent.class, ThreadMode.MAIN),
                new e("onHangUp", HangUpEvent.class, ThreadMode.MAIN),
                new e("onCloseActivity", CloseDialingUIEvent.class, ThreadMode.MAIN, 0, true),
                new e("onNetWorkConditionEvent", NetWorkConditionEvent.class, ThreadMode.MAIN),
                new e("onUpdateCallerInfo", UpdateCallerInfoEvent.class, ThreadMode.MAIN),
                new e("onPhoneNumEvent", PhoneNumEvent.class, ThreadMode.MAIN),
                new e("onUiResponseEvent", UiResponseEvent.class, ThreadMode.MAIN),
        }));

        // Not a fragment or activity, yet indexed like one; its array ends with a trailing comma
        // and blank line, which Java allows in an array initializer.
        putIndex(new b_2(CydetecCrmLifecycleImpl.class, true, new e[]{
                new e("onCrmServiceRated", CrmServiceRateEvent.class, ThreadMode.MAIN),
                new e("onCrmCreatedSession", CrmCreateSessionEvent.class, ThreadMode.MAIN),

        }));

        putIndex(new b_2(ChatNewEmoticonFragment.class, true, new e[]{
                new e("onDeleteEmotion", DeleteEmoticonEvent.class, ThreadMode.MAIN),
                new e("onAddEmotion", AddEmoticonEvent.class, ThreadMode.MAIN),
                new e("onCollectEmotion", CollectEmoticonEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(EditGroupActivity.class, true, new e[]{
                new e("onOperateGroupMemberEvent", ContactGroupMemberEvent.class, ThreadMode.MAIN)
        }));

        // ContactGroupEvent also appears for ContactsListFragment under the handler name
        // onContactGroupChangeEvent, so both classes can receive it.
        putIndex(new b_2(AllGroupActivity.class, true, new e[]{
                new e("onOperateGroupEvent", ContactGroupEvent.class, ThreadMode.MAIN)
        }));

        // GroupConvChatFragment gets its own entry, separate from ChatFragment's list below.
        putIndex(new b_2(GroupConvChatFragment.class, true, new e[]{
                new e("onAvatarLongClicked", AvatarLongClickEvent.class, ThreadMode.MAIN),
                new e("onTranfserOwnerEvent", GroupConvTransferEvent.class, ThreadMode.MAIN),
                new e("onStickTopMessage", StickMessageTopEvent.class, ThreadMode.MAIN),
                new e("onStickTopMessageClose", StickMessageCloseEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new b_2(ContactsListFragment.class, true, new e[]{
                new e("onFollowStatusChangeEvent", FollowSettingEvent.class, ThreadMode.MAIN),
                new e("onContactGroupChangeEvent", ContactGroupEvent.class, ThreadMode.MAIN),
        }));

        // The largest entry, with nineteen handlers; onReplyMessageWithdraw is keyed on
        // WithdrawMsgBean from the IM bean package rather than on a class from an event package,
        // and SendMsgEvent is taken by the handler named onSendAskPhoneCardMessage.
        putIndex(new b_2(ChatFragment.class, true, new e[]{
                new e("onCommunityClickEvent", CommunityEvent.class, ThreadMode.MAIN),
                new e("onSecondConfirmMsgClicked", SendSecondConfirmMsgEvent.class, ThreadMode.MAIN),
                new e("onSendAskPhoneCardMessage", SendMsgEvent.class, ThreadMode.MAIN),
                new e("onSendAudioMessage", SendAudioMsgEvent.class, ThreadMode.MAIN),
                new e("onTopBarFoldChanged", TopBarFoldChangeEvent.class, ThreadMode.MAIN),
                new e("onMsgReplyClicked", MsgReplyEvent.class, ThreadMode.MAIN),
                new e("onReplyMsgClick", ClickReplyMsgEvent.class, ThreadMode.MAIN),
                new e("onReplyMessageWithdraw", WithdrawMsgBean.class, ThreadMode.MAIN),
                new e("onResendMessage", ResendMsgEvent.class, ThreadMode.MAIN),
                new e("withdrawMessage", WithdrawMsgEvent.class, ThreadMode.MAIN),
                new e("notifyDataSetChanged", NotifyDataSetChangedMsgEvent.class, ThreadMode.MAIN),
                new e("onFirstMsgSent", SendFirstMsgEvent.class, ThreadMode.MAIN),
                new e("onChatImageClicked", ChatImageClickEvent.class, ThreadMode.MAIN),
                new e("onVideoStardRecord", StartRecordVideoEvent.class, ThreadMode.MAIN),
                new e("onSendTextToCurrentConvInputBoxEvent", SendTextToCurrentConvInputBoxEvent.class, ThreadMode.MAIN),
                new e("onAudioPlayStateChangeCallback", AudioPlayStateChangeEvent.class, ThreadMode.MAIN),
                new e("onChatAdapterNotify", ChatAdapterNotifyEvent.class, ThreadMode.MAIN),
                new e("doVoiceCall", RtcCallEvent.class, ThreadMode.MAIN),
                new e("doOpenSendLocation", OpenSendLocationEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores one entry under the key returned by info.Ka(); HashMap.put replaces any earlier entry
     * with an equal key, so a second putIndex for the same key keeps only the later handler list.
     */
    private static void putIndex(c info) {
        // The fixed arguments name this method for PatchProxy; when the returned result reports
        // isSupported, the method returns before touching the map, so during the static block a
        // patch could leave entries unstored.
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 27119, new Class[]{c.class}, void.class).isSupported) {
            return;
        }
        // Runs only when no patch took over the call above.
        SUBSCRIBER_INDEX.put(info.Ka(), info);
    }

    /**
     * Lookup with no side effects; the map is never changed here, so repeated calls with the same
     * class return the same entry object.
     */
    @Override
    public c getSubscriberInfo(Class<?> subscriberClass) {
        // A patch that takes this call over supplies the returned entry itself, cast to c below,
        // and the map is not consulted at all.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{subscriberClass}, this, changeQuickRedirect, false, 27120, new Class[]{Class.class}, c.class);
        if (proxy.isSupported) {
            return (c) proxy.result;
        }
        // HashMap.get matches the exact Class key, so a class whose own entry is absent gets null
        // here even when its superclass, such as BaseCallActivity, is listed.
        c info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches together just return the map result, with null for any class not put into
        // the index and for a null argument, since HashMap accepts null lookups.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

    /**
     * Passed to every PatchProxy.proxy call in this class; it has no initializer, so it still
     * holds null while the static block runs unless set elsewhere first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
