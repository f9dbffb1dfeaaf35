/*
 * Binds text-message bubbles and reply previews in the chat list from a Msg and its JSON attribute
 * strings. For message text, setTextContent hands off to setTextView and then interceptHyperLink,
 * which turns phone numbers, in-app scheme links and web URLs into CustomURLSpan links; a shared
 * CustomLinkMovementMethod fires a span only on a short press. The left and right entry points
 * then set receipt and urgent indicators from the parsed msg attr, and for urgency on the left
 * also from the conversation attr. For replies, checkReplyState fetches the replied-to message and
 * redraws the adapter, while setReplyContent reads it from MsgReplyManager's cache and picks a
 * text, image, video or audio preview by type. Every method is static and reparses the attr JSON
 * on each call, resetting visibility and listeners first, so recycled row views never keep an
 * earlier message's state.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.MsgReplyManager;
import com.cydetec.sdk.chatui.conv.chat.event.ClickReplyMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.chatui.conv.chat.msgtrack.MessageReadActivity;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatMsgOperationDependency;
import com.cydetec.sdk.chatui.util.CommonPatterns;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.chatui.util.ToastUtil;
import com.cydetec.sdk.chatui.util.UIUtil;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.chatui.view.BottomDialog;
import com.cydetec.sdk.im.bean.ConvAttrBean;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.msg.AudioMsgBean;
import com.cydetec.sdk.im.bean.msg.BaseMsgAttrBean;
import com.cydetec.sdk.im.bean.msg.MsgAttrBean;
import com.cydetec.sdk.im.bean.msg.VideoMsgBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers only; apart from the PatchProxy redirect fields and the movement-method
 * singleton, nothing is kept between calls.
 */
public class TextMsgHelper {

    private static final String TAG = "TextMsgHelper";

    /**
     * Each scheme is handed to Linkify as the prefix for matches that lack it, and
     * CustomURLSpan.onClick checks the same prefixes to pick where a tap goes.
     */
    private static final String PHONE_SCHEME = "tel:";
    private static final String HTTP_SCHEME = "http://";
    private static final String HTTPS_SCHEME = "https://";
    private static final String CYDETEC_SCHEME = "lianjiaim://";

    /**
     * Passed to every PatchProxy.proxy guard in the static methods; a method runs its own body
     * only when that guard's result is not supported, and otherwise returns right away or returns
     * the guard's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The order matters: content first, then receipt, then urgency. Both checks write to
     * stateImageView, and checkEmergencyStateForLeftMsg begins by hiding that view, so anything
     * the receipt step made visible synchronously stays shown only if the message is urgent.
     */
    public static void setTextContentForLeftMsg(ChatContext chatContext, Context context, Msg msg,
                                                int position, boolean showLinks,
                                                TextView contentTextView, ImageView stateImageView) {
        if (PatchProxy.proxy(new Object[]{chatContext, context, msg, new Integer(position), new Byte(showLinks ? (byte) 1 : (byte) 0), contentTextView, stateImageView}, null, changeQuickRedirect, true, 25571, new Class[]{ChatContext.class, Context.class, Msg.class, Integer.TYPE, Boolean.TYPE, TextView.class, ImageView.class}, Void.TYPE).isSupported)
            return;
        setTextContent(chatContext, context, contentTextView, msg, position, showLinks);
        checkReceiptStateForLeftMsg(msg, stateImageView, chatContext, msg.getMsgAttr());
        // Urgency on this side also uses the conversation-level attr, whose urgent_msg id list can
        // mark the message even when its own attr does not.
        checkEmergencyStateForLeftMsg(msg, stateImageView, context, msg.getMsgAttr(), chatContext.getConvBean().convAttr);
    }

    /**
     * unreadOrContentTextView shows the receipt tip; imageOrStateImageView and stateImageView
     * become the urgent icon and the read/unread icon in checkEmergencyStateForRightMsg.
     */
    public static void setTextContentForRightMsg(ChatContext chatContext, Context context, Msg msg,
                                                 int position, boolean showLinks,
                                                 TextView contentTextView, TextView unreadOrContentTextView, ImageView imageOrStateImageView, ImageView stateImageView) {
        if (PatchProxy.proxy(new Object[]{chatContext, context, msg, new Integer(position), new Byte(showLinks ? (byte) 1 : (byte) 0), contentTextView, unreadOrContentTextView, imageOrStateImageView, stateImageView}, null, changeQuickRedirect, true, 25572, new Class[]{ChatContext.class, Context.class, Msg.class, Integer.TYPE, Boolean.TYPE, TextView.class, TextView.class, ImageView.class, ImageView.class}, Void.TYPE).isSupported)
            return;
        setTextContent(chatContext, context, contentTextView, msg, position, showLinks);
        checkReceiptStateForRightMsg(msg, unreadOrContentTextView, chatContext, context, msg.getMsgAttr());
        checkEmergencyStateForRightMsg(msg, imageOrStateImageView, stateImageView, context, msg.getMsgAttr());
    }

    /**
     * 消息内容
     *
     * @param chatContext
     * @param context
     * @param msgContent
     * @param msg
     * @param position
     * @param showLinks
     */
    public static void setTextContent(ChatContext chatContext, Context context, TextView msgContent, Msg msg, int position, boolean showLinks) {
        if (PatchProxy.proxy(new Object[]{chatContext, context, msgContent, msg, new Integer(position), new Byte(showLinks ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25573, new Class[]{ChatContext.class, Context.class, TextView.class, Msg.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // The link colour is set before the text so that spans added afterwards are drawn in the
        // theme's main colour.
        msgContent.setLinkTextColor(context.getResources().getColor(UiConstant.getMainColor()));
        // The message type, id and sender are passed along so that each link span can report them
        // when a phone link is used.
        TextMsgHelper.setTextView(chatContext, msgContent, msg.getMsgContent(), msg.getMsgType(), msg.getMsgId(), msg.getMsgFrom(), showLinks);
    }

    /**
     * 点击链接，进行埋点
     *
     * @param chatContext
     * @param textView
     * @param text
     * @param chatMsgType
     * @param msgId
     * @param sendUcid
     * @param showLinks
     */
    public static void setTextView(ChatContext chatContext, TextView textView, String text, int chatMsgType, long msgId, String sendUcid, boolean showLinks) {
        if (PatchProxy.proxy(new Object[]{chatContext, textView, text, new Integer(chatMsgType), new Long(msgId), sendUcid, new Byte(showLinks ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 25574, new Class[]{ChatContext.class, TextView.class, String.class, Integer.TYPE, Long.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // The text must be in the view before interceptHyperLink runs, because that method reads
        // it back from the view rather than taking it as a parameter.
        textView.setText(text);
        interceptHyperLink(textView, chatContext, chatMsgType, msgId, sendUcid);
        // Empty or null text is still set and passed through link processing; it is only logged.
        if (TextUtils.isEmpty(text)) {
            Logg.e(TAG, "msg is empty: " + text);
        }
    }


    public static void interceptHyperLink(TextView textView, ChatContext chatContext, int chatMsgType, long msgId, String sendUcid) {
        if (PatchProxy.proxy(new Object[]{textView, chatContext, new Integer(chatMsgType), new Long(msgId), sendUcid}, null, changeQuickRedirect, true, 25575, new Class[]{TextView.class, ChatContext.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        //设置拦截器
        textView.setMovementMethod(CustomLinkMovementMethod.getInstance());
        CharSequence msgText = textView.getText();
        //将所有HttpUrl高亮显示
        if (msgText instanceof Spannable) {
            int start = 0;
            int end = msgText.length();
            Spannable spans = (Spannable) msgText;

            // Linkify adds the prefix to matches that lack it, so a bare matched number such as
            // 12345 gets the URL tel:12345, which the tel branch in CustomURLSpan.onClick
            // recognises.
            Linkify.addLinks(spans, CommonPatterns.CHINESE_PHONE_NUMBER, PHONE_SCHEME);
            Linkify.addLinks(spans, CommonPatterns.AUTOLINK_URL_CYDETEC, CYDETEC_SCHEME);
            String content = msgText.toString();
            if (content.contains(HTTPS_SCHEME) && content.contains(HTTP_SCHEME)) {
                Linkify.addLinks(spans, CommonPatterns.WEB_URL_HTTP, HTTP_SCHEME);
                Linkify.addLinks(spans, CommonPatterns.WEB_URL_HTTPS, HTTPS_SCHEME);
            } else if (content.contains(HTTPS_SCHEME)) {
                Linkify.addLinks(spans, CommonPatterns.WEB_URL_HTTPS, HTTPS_SCHEME);
            } else if (content.contains(HTTP_SCHEME)) {
                Linkify.addLinks(spans, CommonPatterns.WEB_URL_HTTP, HTTP_SCHEME);
            } else {
                Linkify.addLinks(spans, CommonPatterns.WEB_URL_HTTPS, HTTPS_SCHEME);
            }
            URLSpan[] urlSpans = spans.getSpans(start, end, URLSpan.class);
            // With no URL spans there is nothing to replace; the view already holds the buffer
            // Linkify worked on, so returning leaves it as it is.
            if (urlSpans.length == 0) {
                return;
            }
            // The copy keeps the text, and clearSpans then strips every span from it (not only
            // URLSpans), so only the custom spans added below remain.
            SpannableStringBuilder ssBuilder = new SpannableStringBuilder(msgText);
            // 移除掉所有的URLSpan
            ssBuilder.clearSpans();
            for (URLSpan span : urlSpans) {
                String url = span.getURL();
                CustomURLSpan mCustomURLSpan = new CustomURLSpan(url, chatContext, chatMsgType, msgId, sendUcid);
                // Start and end offsets are read from the original buffer, because the builder's
                // own spans have been cleared. Each link keeps exactly the range Linkify matched.
                ssBuilder.setSpan(mCustomURLSpan, spans.getSpanStart(span), spans.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ssBuilder);
        }
    }

    /**
     * 判断是否可以拨打电话
     *
     * @param context
     * @param intent
     * @return 是否可以拨打电话
     */
    public static boolean verifyIntent(Context context, Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 25576, new Class[]{Context.class, Intent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // resolveActivity returns null when no installed app can handle the intent, so the result
        // is false in that case and goToCall skips startActivity.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void checkReceiptStateForLeftMsg(Msg mMsg, ImageView mMsgStatusOrReceiptIv, ChatContext chatContext, String attr) {
        if (PatchProxy.proxy(new Object[]{mMsg, mMsgStatusOrReceiptIv, chatContext, attr}, null, changeQuickRedirect, true, 25577, new Class[]{Msg.class, ImageView.class, ChatContext.class, String.class}, Void.TYPE).isSupported)
            return;
        // The view is hidden first, so a recycled view is hidden unless checkReadState changes it
        // for a receipt message that is not over time.
        mMsgStatusOrReceiptIv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(attr)) {
            BaseMsgAttrBean baseMsgAttrBean = JsonUtil.fromJson(attr, BaseMsgAttrBean.class);
            // A null parse result, receipt false, or an expired receipt window all leave the icon
            // hidden.
            if (baseMsgAttrBean != null && baseMsgAttrBean.receipt && !mMsg.isReceiptOverTime()) {
                chatContext.getTrackMessageHelper().checkReadState(chatContext.getConvBean(), mMsg, mMsgStatusOrReceiptIv);
            }
        }
    }

    public static void checkReceiptStateForRightMsg(final Msg mMsg, final TextView mMsgStatusOrReceiptTv, final ChatContext chatContext, final Context context, String attr) {
        if (PatchProxy.proxy(new Object[]{mMsg, mMsgStatusOrReceiptTv, chatContext, context, attr}, null, changeQuickRedirect, true, 25578, new Class[]{Msg.class, TextView.class, ChatContext.class, Context.class, String.class}, Void.TYPE).isSupported)
            return;
        // Both the visibility and the click listener are reset so that a reused row cannot show or
        // open the previous message's read list.
        mMsgStatusOrReceiptTv.setVisibility(View.GONE);
        mMsgStatusOrReceiptTv.setOnClickListener(null);
        if (!TextUtils.isEmpty(attr)) {
            MsgAttrBean msgAttrBean = JsonUtil.fromJson(attr, MsgAttrBean.class);
            if (msgAttrBean != null && msgAttrBean.receipt) {
                // A negative unread count, or one equal to the total, shows "all unread"; zero
                // shows "all read"; otherwise the count is shown, so 2 of 5 gives "2人未读". Because
                // the first test runs first, 0 unread of 0 total shows "all unread".
                String tip = mMsg.getUnReadCount() < 0 || mMsg.getUnReadCount() == mMsg.getTotalCount() ? "全部未读" :
                        mMsg.getUnReadCount() == 0 ? "全部已读" : mMsg.getUnReadCount() + "人未读";
                mMsgStatusOrReceiptTv.setText(tip);
                mMsgStatusOrReceiptTv.setVisibility(View.VISIBLE);
                // The tip comes from the counts stored on mMsg; the request asks
                // TrackMessageHelper to refresh them for later binds.
                chatContext.getTrackMessageHelper().requestRightMessageUnReadCount(chatContext.getConvBean(), mMsg);
                mMsgStatusOrReceiptTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25589, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        // A return value of 1 from the analytics bridge ends the click before any
                        // tracking or navigation.
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                        ChatUiSdk.getChatStatisticalAnalysisDependency().onTrackMessageClickFromFuncEvent();
                        Intent intent = new Intent(context, MessageReadActivity.class);
                        // The conversation and message go to MessageReadActivity as extras under
                        // the keys conv_bean and conv_msg.
                        intent.putExtra("conv_bean", chatContext.getConvBean());
                        intent.putExtra("conv_msg", mMsg);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    public static void checkEmergencyStateForLeftMsg(Msg mMsg, ImageView mUrgentIcon, Context context, String attr, String convAttr) {
        if (PatchProxy.proxy(new Object[]{mMsg, mUrgentIcon, context, attr, convAttr}, null, changeQuickRedirect, true, 25579, new Class[]{Msg.class, ImageView.class, Context.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Hidden first; it is shown only when at least one of the two sources below marks the
        // message urgent.
        mUrgentIcon.setVisibility(View.GONE);
        boolean isUrgent = false;
        if (!TextUtils.isEmpty(attr)) {
            BaseMsgAttrBean msgAttrBean = JsonUtil.fromJson(attr, BaseMsgAttrBean.class);
            if (msgAttrBean != null && msgAttrBean.isUrgent) {
                isUrgent = true;
            }
        }
        if (!TextUtils.isEmpty(convAttr)) {
            ConvAttrBean bean = JsonUtil.fromJson(convAttr, ConvAttrBean.class);
            // Needs a non-empty urgent_msg list that contains this message's id; a missing or
            // unparsable conv attr leaves isUrgent as the message attr set it.
            if (bean != null && !CollectionUtil.isEmpty(bean.urgent_msg))
                if (bean.urgent_msg.contains(mMsg.getMsgId()))
                    isUrgent = true;
        }
        if (isUrgent) {
            mUrgentIcon.setVisibility(View.VISIBLE);
            mUrgentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.chatui_conv_list_jiaji));
        }
    }

    public static void checkEmergencyStateForRightMsg(Msg mMsg, ImageView mUrgentIcon, ImageView mMsgStatusOrReceiptIv, Context context, String attr) {
        if (PatchProxy.proxy(new Object[]{mMsg, mUrgentIcon, mMsgStatusOrReceiptIv, context, attr}, null, changeQuickRedirect, true, 25580, new Class[]{Msg.class, ImageView.class, ImageView.class, Context.class, String.class}, Void.TYPE).isSupported)
            return;
        // Both icons are hidden up front. Unlike the left side, only the message's own attr is
        // read here, not the conversation's urgent list.
        mUrgentIcon.setVisibility(View.GONE);
        mMsgStatusOrReceiptIv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(attr)) {
            MsgAttrBean msgAttrBean = JsonUtil.fromJson(attr, MsgAttrBean.class);
            if (msgAttrBean != null && msgAttrBean.isUrgent) {
                mUrgentIcon.setVisibility(View.VISIBLE);
                mMsgStatusOrReceiptIv.setVisibility(View.VISIBLE);
                // Status 5 selects the chatui_chat_read drawable; any other status selects
                // chatui_chat_notread.
                if (mMsg.getStatus() == 5) {
                    mMsgStatusOrReceiptIv.setImageDrawable(context.getResources().getDrawable(R.drawable.chatui_chat_read));
                } else {
                    mMsgStatusOrReceiptIv.setImageDrawable(context.getResources().getDrawable(R.drawable.chatui_chat_notread));
                }
            }
        }
    }

    /**
     * Fetches the replied-to message so the row can be bound again; setReplyContent later reads
     * the message from MsgReplyManager's cache.
     */
    public static void checkReplyState(Msg mMsg, String attr, final ChatAdapter chatAdapter) {
        if (PatchProxy.proxy(new Object[]{mMsg, attr, chatAdapter}, null, changeQuickRedirect, true, 25581, new Class[]{Msg.class, String.class, ChatAdapter.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(attr)) {
            MsgAttrBean msgAttrBean = JsonUtil.fromJson(attr, MsgAttrBean.class);
            if (msgAttrBean != null) {
                // An id of 0 or below means there is no reply target, so no request is made.
                if (msgAttrBean.reply_msg_id > 0) {
                    MsgReplyManager.getInstance().fetchMsgDetail(mMsg.getConvId(), msgAttrBean.reply_msg_id, new CallBackListener<BaseResponse<Msg>>() {
                        @Override
                        public void onResponse(BaseResponse<Msg> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 25590, new Class[]{BaseResponse.class}, Void.TYPE).isSupported)
                                return;
                            // The response body is not used here; the whole list is redrawn so
                            // that reply rows bind again after the fetch.
                            chatAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(IMException e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25591, new Class[]{IMException.class}, Void.TYPE).isSupported)
                                return;
                            // A failed fetch is only logged; the adapter is not refreshed.
                            Logg.e(TAG, "fetchMsgDetail error", e);
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取reply消息体
     *
     * @param attr 消息的msg_attr字段
     */
    public static void setReplyContent(String attr, final ChatContext chatContext, final Context context, TextView replyFromTv, View replyTypeIvOrTv, LinearLayout replyContentLayout, final Msg msg, final View container) {
        // Requires attr to parse and the reply cache to hold the replied-to message, since
        // msgAttrBean and rMsg are used without null checks.
        if (PatchProxy.proxy(new Object[]{attr, chatContext, context, replyFromTv, replyTypeIvOrTv, replyContentLayout, msg, container}, null, changeQuickRedirect, true, 25582, new Class[]{String.class, ChatContext.class, Context.class, TextView.class, View.class, LinearLayout.class, Msg.class, View.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(attr)) {
            MsgAttrBean msgAttrBean = JsonUtil.fromJson(attr, MsgAttrBean.class);
            final Msg rMsg = MsgReplyManager.getInstance().getCache(chatContext.getConvBean().convId, msgAttrBean.reply_msg_id);
            replyContentLayout.setClickable(true);
            replyContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25592, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                    // A tap posts the cached replied-to message as a ClickReplyMsgEvent; this
                    // method does nothing else with the tap.
                    ChatUiSdk.getEventBus().post(new ClickReplyMsgEvent(rMsg));
                }
            });

            replyContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25593, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported)
                        return (Boolean) result.result;
                    // A long press on the preview opens the operations for the outer message msg,
                    // not the replied-to one, anchored at container. Returning true consumes the
                    // press so no click follows.
                    if (chatContext.getConvBean() != null && msg != null) {
                        chatContext.getChatMsgOperationDependency().onMsgLongClick(context, chatContext.getConvBean(), chatContext.getGroupConvConfig(), msg, container);
                        Logg.i(TAG, "onReplyMsgLongClick: " + MsgContentUtils.getDebugString(msg));
                    } else {
                        Logg.e(TAG, "onReplyMsgLongClick: ConvBean or Msg is null: " + MsgContentUtils.getDebugString(msg));
                    }
                    return true;
                }
            });
            setReplyName(rMsg, chatContext, context, replyFromTv);
            // replyTypeIvOrTv must be a TextView for the text and -3 cases and an ImageView for -2
            // and -8, or the cast fails. Types not listed leave the view as it was last bound.
            switch (rMsg.getMsgType()) {
                case 1:
                case 105:
                case 310:
                case -1:
                case 5:
                case 6:
                case 7:
                case 330:
                case 331:
                    setTextReply(context, chatContext.getConvBean(), rMsg, ((TextView) replyTypeIvOrTv));
                    break;
                case -2:
                    setImageReply(rMsg, context, (ImageView) replyTypeIvOrTv);
                    break;
                case -8:
                    setVideoReply(rMsg, context, ((ImageView) replyTypeIvOrTv));
                    break;
                case -3:
                    setAudioReply(rMsg, context, ((TextView) replyTypeIvOrTv));
                    break;
            }
        }
    }

    public static void setErrorReplyContent(String attr, final Context mContext, final ChatContext chatContext, final TextView errorTextView, LinearLayout replyContentLayout, final Msg mMsg, final View container) {
        if (PatchProxy.proxy(new Object[]{attr, mContext, chatContext, errorTextView, replyContentLayout, mMsg, container}, null, changeQuickRedirect, true, 25583, new Class[]{String.class, Context.class, ChatContext.class, TextView.class, LinearLayout.class, Msg.class, View.class}, Void.TYPE).isSupported)
            return;
        // With an empty attr the error text is not updated, but the click and long-click handlers
        // are still installed.
        if (!TextUtils.isEmpty(attr)) {
            MsgAttrBean msgAttrBean = JsonUtil.fromJson(attr, MsgAttrBean.class);
            errorTextView.setText(MsgReplyManager.getInstance().getErrorCache(chatContext.getConvBean().convId, msgAttrBean.reply_msg_id));
        }
        replyContentLayout.setClickable(true);
        replyContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25594, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                // A tap only shows a toast and reports the error text currently on screen to
                // analytics; there is nothing to jump to.
                ToastUtil.toast(mContext, R.string.chatui_msg_reply_error_click_toast);
                ChatUiSdk.getChatStatisticalAnalysisDependency().onReplyContentClick(chatContext.getConvBean(), errorTextView.getText().toString());
            }
        });

        replyContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25595, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;
                if (chatContext.getConvBean() != null && mMsg != null) {
                    // Same as the normal preview: the long press works on the outer message and
                    // returns true to consume the event.
                    chatContext.getChatMsgOperationDependency().onMsgLongClick(mContext, chatContext.getConvBean(), chatContext.getGroupConvConfig(), mMsg, container);
                    Logg.i(TAG, "onReplyMsgLongClick: " + MsgContentUtils.getDebugString(mMsg));
                } else {
                    Logg.e(TAG, "onReplyMsgLongClick: ConvBean or Msg is null: " + MsgContentUtils.getDebugString(mMsg));
                }
                return true;
            }
        });
    }

    public static void setReplyName(Msg replyMsg, ChatContext chatContext, Context context, TextView replyFromTv) {
        if (PatchProxy.proxy(new Object[]{replyMsg, chatContext, context, replyFromTv}, null, changeQuickRedirect, true, 25584, new Class[]{Msg.class, ChatContext.class, Context.class, TextView.class}, Void.TYPE).isSupported)
            return;
        // The sender is looked up among the chat context's members and the display name is put
        // into the chatui_msg_reply_content string.
        ShortUserInfo userInfo = chatContext.getMemberByUserId(replyMsg.getMsgFrom());
        replyFromTv.setText(context.getString(R.string.chatui_msg_reply_content, ConvUiHelper.getPeerDisplayName(userInfo)));
    }

    public static void setTextReply(Context context, ConvBean convBean, Msg replyMsg, TextView replyMsgContentTv) {
        if (PatchProxy.proxy(new Object[]{context, convBean, replyMsg, replyMsgContentTv}, null, changeQuickRedirect, true, 25585, new Class[]{Context.class, ConvBean.class, Msg.class, TextView.class}, Void.TYPE).isSupported)
            return;
        // Text-like replied messages use the same display string helper as elsewhere, given the
        // conversation as context.
        CharSequence content = MsgContentUtils.getDisplayString(context, convBean, replyMsg);
        replyMsgContentTv.setText(content);
    }

    public static void setImageReply(Msg msg, Context context, ImageView replyMsgIv) {
        if (PatchProxy.proxy(new Object[]{msg, context, replyMsgIv}, null, changeQuickRedirect, true, 25586, new Class[]{Msg.class, Context.class, ImageView.class}, Void.TYPE).isSupported)
            return;
        // Only the image bean's thumbnail is loaded, with the loading and failure placeholders
        // from UiConstant.
        CydetecImageLoader.loadCenterInside(context,
                MsgContentUtils.getImageBean(msg).thumbnail,
                UiConstant.getImageLoadingPlaceholder(),
                UiConstant.getImageDownloadFailPlaceholder(),
                replyMsgIv);
    }

    public static void setAudioReply(Msg msg, Context context, TextView replyMsgTv) {
        if (PatchProxy.proxy(new Object[]{msg, context, replyMsgTv}, null, changeQuickRedirect, true, 25587, new Class[]{Msg.class, Context.class, TextView.class}, Void.TYPE).isSupported)
            return;
        // The audio JSON is parsed and only its duration is formatted into the preview text.
        AudioMsgBean audioMsgBean = JsonUtil.fromJson(msg.getMsgContent(), AudioMsgBean.class);
        replyMsgTv.setText(context.getString(R.string.chatui_chat_voice_duration, audioMsgBean.duration));
    }

    public static void setVideoReply(Msg msg, Context context, ImageView replyMsgIv) {
        if (PatchProxy.proxy(new Object[]{msg, context, replyMsgIv}, null, changeQuickRedirect, true, 25588, new Class[]{Msg.class, Context.class, ImageView.class}, Void.TYPE).isSupported)
            return;
        VideoMsgBean videoMsgBean = JsonTools.fromJson(msg.getMsgContent(), VideoMsgBean.class);
        // The view is sized from the video bean against a 50dp dimension before loading, so the
        // thumbnail lands in a view already sized.
        MsgReplyHelper.setImageSize(videoMsgBean, UIUtil.getDimens(context, R.dimen.chatui_dimen_50dp), replyMsgIv);
        CydetecImageLoader.loadCenterInside(context,
                videoMsgBean.thumbnail_url,
                UiConstant.getImageLoadingPlaceholder(),
                UiConstant.getImageDownloadFailPlaceholder(),
                replyMsgIv);
    }

    /**
     * 自定义点击链接的点击事件
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Longest time in milliseconds from ACTION_DOWN to ACTION_UP on a link that still counts
         * as a click.
         */
        private static final long CLICK_DELAY = 500;//两次计时的最大值
        /**
         * Created lazily with no locking; one instance serves every TextView that calls
         * interceptHyperLink.
         */
        private static CustomLinkMovementMethod sInstance;
        /**
         * Time of the last ACTION_DOWN on a link. It is shared across all views because the
         * instance is a singleton.
         */
        private long lastClickTime;

        public static CustomLinkMovementMethod getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25596, new Class[0], CustomLinkMovementMethod.class);
            if (result.isSupported)
                return (CustomLinkMovementMethod) result.result;
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 25597, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported)
                return (Boolean) result.result;
            int action = event.getAction();
            // Only down and up are checked against links; moves, cancels and other actions go
            // straight to LinkMovementMethod.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // The touch point becomes a layout coordinate by taking off padding and adding
                // scroll: x=120 with 20px left padding and no scroll gives 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Looking up spans at a single offset finds every clickable span that covers the
                // touched character.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        long currentClickTime = System.currentTimeMillis();
                        long clickTime = (currentClickTime - lastClickTime);
                        // Down at t and up at t+300 ms fires the first span; up at t+800 ms fires
                        // nothing. Either way true is returned below, so a long press never
                        // reaches the default link handling.
                        if (clickTime < CLICK_DELAY) {
                            // 按下到抬起小于500ms才视为点击，长按不触发
                            links[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // Selecting the link's range highlights it while the finger is down.
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                        lastClickTime = System.currentTimeMillis();
                    }
                    return true;
                } else {
                    // A touch off any link clears the highlight, then the default handling runs.
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * Remembers the URL and the message metadata so that onClick can route the tap, and the call
     * path can report it, without the bubble view.
     */
    public static class CustomURLSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        private ChatContext mChatContext;
        private int mMsgType;
        private long mMsgId;
        private String mSendUcid;

        public CustomURLSpan(String url, ChatContext chatContext, int chatMsgType, long msgId, String sendUcid) {
            this.url = url;
            mMsgType = chatMsgType;
            mMsgId = msgId;
            mSendUcid = sendUcid;
            this.mChatContext = chatContext;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 25598, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            // Prefixes are checked in order: the in-app scheme, then web URLs, then tel:. A URL
            // matching none of them is ignored.
            if (url.startsWith("lianjiaim")) {
                ChatUiSdk.getChatJumpActivityDependency().jumpToSchemeActivity(widget.getContext(), url);
            } else if (url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME)) {
                ChatUiSdk.getChatJumpActivityDependency().jumpToCommonWebActivity(widget.getContext(), null, url);
            } else if (url.startsWith(PHONE_SCHEME)) {
                //跳转打电话
                final Uri uri = Uri.parse(url);
                final Context context = widget.getContext();
                if (uri != null) {
                    //打电话
                    String menus[] = context.getResources().getStringArray(R.array.chatui_msg_tel_click_menu);
                    List<String> mList = new ArrayList<>();
                    Collections.addAll(mList, menus);
                    final BottomDialog.BaseDialogListAdapter<String> dialogAdapter = new BottomDialog.BaseDialogListAdapter<String>(context) {
                        @Override
                        public String getItemData(String item) {
                            return item;
                        }
                    };
                    final BottomDialog<String> dialog = new BottomDialog<String>(context, mList, -1) {
                        @Override
                        public BaseDialogListAdapter<String> initAdapter() {
                            return dialogAdapter;
                        }
                    };
                    dialog.setDialogItemClickListener(new BottomDialog.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(int i, String selectContent, View view) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), selectContent, view}, this, changeQuickRedirect, false, 25600, new Class[]{Integer.TYPE, String.class, View.class}, Void.TYPE).isSupported)
                                return;
                            if (TextUtils.equals(selectContent, context.getString(R.string.chatui_menu_call))) {
                                goToCall(context, uri);
                            } else if (TextUtils.equals(selectContent, context.getString(R.string.chatui_menu_copy))) {
                                // The tel: prefix is stripped before copying, so tel:12345 copies
                                // 12345.
                                String phoneNumber = url.replace(PHONE_SCHEME, "");
                                DefaultChatMsgOperationDependency.copyText(context, phoneNumber);
                            }
                            dialog.dismiss();
                        }
                    });

                    // Adds a bottom button labelled with the cancel string.
                    dialog.setmBottomTextView(context.getString(R.string.chatui_cancel), null);
                    dialog.show();
                }
            }
        }

        private void goToCall(Context context, Uri uri) {
            if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 25599, new Class[]{Context.class, Uri.class}, Void.TYPE).isSupported)
                return;
            // Analytics are reported only when a conversation is available; dialling goes ahead
            // either way.
            if (mChatContext != null && mChatContext.getConvBean() != null) {
                // 电话号码点击次数统计
                ChatUiSdk.getChatStatisticalAnalysisDependency().onTextMsgTelClickEvent(mChatContext.getConvBean(), mMsgType, mMsgId, mSendUcid);
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call;
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity is started only when an app resolves the intent; otherwise the failure
            // is just logged.
            if (verifyIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                Logg.e(TAG, "no_tele_service...");
            }
        }
    }
}
