/*
 * Shows up to two tappable expand items under a chat message, built from a card that the message's
 * attribute JSON either already holds or that is fetched for it. setupExpand parses the
 * attributes, requires a non-empty expand_scheme and asks getMsgExpandCardBean for the card. A
 * cached card comes back at once; otherwise fetchMsgExpandCardBean is started and the row stays
 * hidden for now. The fetch writes the card into the same Msg's attributes and the local database,
 * then on the main thread calls the row's callback, which has the adapter rebind that position so
 * the next bind finds the cached card.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.CardButtonBean;
import com.cydetec.sdk.chatui.conv.bean.CardModelSeventeen;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.SchemeUtil;
import com.cydetec.sdk.chatui.util.UIUtil;
import com.cydetec.sdk.im.bean.UniversalCardBean;
import com.cydetec.sdk.im.bean.msg.BaseMsgAttrBean;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MsgExpandHelper {
    private static final String TAG = "MsgExpandHelper";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every early exit sets ll_expand to GONE, so a recycled row never keeps expand items from an
     * earlier message; a missing or unparsable attribute string takes the first such exit.
     */
    public static void setupExpand(final Context context, ChatContext chatContext, final ChatAdapter chatAdapter, LinearLayout ll_expand, final Msg msg, final int position) {
        if (PatchProxy.proxy(new Object[]{context, chatContext, chatAdapter, ll_expand, msg, new Integer(position)}, null, changeQuickRedirect, true, 25410, new Class[]{Context.class, ChatContext.class, ChatAdapter.class, LinearLayout.class, Msg.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseMsgAttrBean baseMsgAttrBean = JsonUtil.fromJson(msg.getMsgAttr(), BaseMsgAttrBean.class);
        if (baseMsgAttrBean == null) {
            ll_expand.setVisibility(View.GONE);
            return;
        }
        String expand_scheme = baseMsgAttrBean.expand_scheme;
        if (TextUtils.isEmpty(expand_scheme)) {
            ll_expand.setVisibility(View.GONE);
            return;
        }
        // 处理获取卡片回调
        final SchemeUtil.NotifyCallback notifyCallback = new SchemeUtil.NotifyCallback<UniversalCardBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void notifyUpdate(UniversalCardBean card) {
                if (PatchProxy.proxy(new Object[]{card}, this, changeQuickRedirect, false, 25413, new Class[]{UniversalCardBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the position captured when the row was bound; any notifyUpdate, whether
                // from the fetch below or from a scheme click, makes the adapter bind that
                // position again.
                chatAdapter.notifyItemChanged(position);
            }
        };
        UniversalCardBean uniCardBean = getMsgExpandCardBean(msg, baseMsgAttrBean, expand_scheme, notifyCallback);
        // Null here means a background fetch has just been started; the row stays hidden until its
        // callback triggers a rebind.
        if (uniCardBean == null) {
            ll_expand.setVisibility(View.GONE);
            return;
        }
        // Only card id 17 is drawn; any other id hides the row even though a card is cached, and
        // no fetch is started for it.
        if (uniCardBean.cardID != 17) {
            ll_expand.setVisibility(View.GONE);
            return;
        }
        CardModelSeventeen model = JsonUtil.fromJson(uniCardBean.uiModel, CardModelSeventeen.class);
        if (model == null || CollectionUtil.isEmpty(model.expands)) {
            ll_expand.setVisibility(View.GONE);
            return;
        }
        List<CardButtonBean> cardButtonBeans;
        // Caps the row at two items: with five expands only indexes 0 and 1 are shown; subList is
        // a view backed by model.expands, not a copy.
        if (model.expands.size() > 2) {
            cardButtonBeans = model.expands.subList(0, 2);
        } else {
            cardButtonBeans = model.expands;
        }
        // Clears views from a previous bind before adding new ones, otherwise rebinding the same
        // recycled row would stack duplicate items.
        ll_expand.removeAllViews();
        ll_expand.setVisibility(View.VISIBLE);
        for (final CardButtonBean bean : cardButtonBeans) {
            // Inflated with no parent, so the item gets no layout params from the container; they
            // are set explicitly below.
            View itemView = LayoutInflater.from(context).inflate(R.layout.chatui_chat_item_detail_universal_card_seventeen_content_item, null);
            ImageView iconImg = itemView.findViewById(R.id.iv_icon);
            TextView contentTv = itemView.findViewById(R.id.tv_content);
            // Icons are loaded resized to fit a 14dp square; items without an icon hide the image
            // view entirely.
            if (!TextUtils.isEmpty(bean.icon)) {
                iconImg.setVisibility(View.VISIBLE);
                CydetecImageLoader.loadResizeCenterInside(context, bean.icon, UIUtil.getDimens(context, R.dimen.chatui_dimen_14dp), UIUtil.getDimens(context, R.dimen.chatui_dimen_14dp), R.drawable.chatui_chat_img_loading_circle, R.drawable.chatui_icon_good, iconImg);
            } else {
                iconImg.setVisibility(View.GONE);
            }
            contentTv.setText(StringUtil.trim(bean.text));
            UniversalCardMsgHelper.setupTextColor(contentTv, bean.textColor);
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25414, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return of 1 from the analytics bridge ends the click here, before any
                    // statistics event or scheme handling.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    // Items without an action do nothing when tapped: no statistics event and no
                    // scheme handling.
                    if (TextUtils.isEmpty(bean.action)) {
                        return;
                    }
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onMsgExpandItemClickEvent(msg, bean.action);
                    // The statistics event is sent before the scheme is handled; passing the same
                    // notifyCallback means an updated card reported through it also rebinds this
                    // row.
                    SchemeUtil.handUrlSchemeClick(context, msg, bean.action, notifyCallback);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every item, including the last, gets an 8dp right margin; width and height both wrap
            // content.
            params.rightMargin = UIUtil.getDimens(context, R.dimen.chatui_dimen_8dp);
            itemView.setLayoutParams(params);
            ll_expand.addView(itemView);
        }
    }

    /**
     * Returns the card cached in the attribute's cardData when it parses; otherwise it starts
     * fetchMsgExpandCardBean and returns null at once without waiting, so the caller gets the card
     * later through notifyCallback. Each call that finds no cached card starts another fetch.
     */
    static UniversalCardBean getMsgExpandCardBean(Msg msg, BaseMsgAttrBean baseMsgAttrBean, String expandScheme,
                                                  SchemeUtil.NotifyCallback<UniversalCardBean> notifyCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, baseMsgAttrBean, expandScheme, notifyCallback}, null, changeQuickRedirect, true, 25411, new Class[]{Msg.class, BaseMsgAttrBean.class, String.class, SchemeUtil.NotifyCallback.class}, UniversalCardBean.class);
        if (result.isSupported) {
            return (UniversalCardBean) result.result;
        }
        UniversalCardBean card = JsonUtil.fromJson(baseMsgAttrBean.cardData, UniversalCardBean.class);
        if (card == null) {
            fetchMsgExpandCardBean(msg, baseMsgAttrBean, expandScheme, notifyCallback);
        }
        return card;
    }

    static void fetchMsgExpandCardBean(final Msg msg, final BaseMsgAttrBean baseMsgAttrBean, String expandScheme,
                                       final SchemeUtil.NotifyCallback<UniversalCardBean> notifyCallback) {
        if (PatchProxy.proxy(new Object[]{msg, baseMsgAttrBean, expandScheme, notifyCallback}, null, changeQuickRedirect, true, 25412, new Class[]{Msg.class, BaseMsgAttrBean.class, String.class, SchemeUtil.NotifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests the card by conversation id, message id and the scheme escaped with Uri.encode.
        // The chain is subscribed on the IM scheduler and observed on the Android main thread, so
        // both subscriber actions below run on the main thread, where the adapter is notified.
        IMNetManager.getInstance().getMsgApi()
                .fetchUniversalCard(msg.getConvId(), msg.getMsgId(), Uri.encode(expandScheme))
                .map(new Func1<BaseResponse<UniversalCardBean>, UniversalCardBean>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public UniversalCardBean call(BaseResponse<UniversalCardBean> response) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 25417, new Class[]{BaseResponse.class}, UniversalCardBean.class);
                        if (result.isSupported) {
                            return (UniversalCardBean) result.result;
                        }
                        // A null response, a non-zero errno and missing data each map to null,
                        // which the subscriber ignores; the last two also log the whole response
                        // as JSON.
                        if (response == null) {
                            Logg.e(MsgExpandHelper.TAG, "fetchUniversalCard failed,response is null");
                            return null;
                        }
                        if (response.errno != 0) {
                            Logg.e(MsgExpandHelper.TAG, "fetchUniversalCard failed,response:" + JsonTools.toJson(response));
                            return null;
                        }
                        if (response.data == null) {
                            Logg.e(MsgExpandHelper.TAG, "fetchUniversalCard failed,response:" + JsonTools.toJson(response));
                            return null;
                        } else {
                            UniversalCardBean card = response.data;
                            // Order matters: the card goes into cardData first, the attribute bean
                            // is then serialized back into the Msg, and only then is the Msg
                            // persisted, so both the in-memory message and the stored row carry
                            // the card for later binds.
                            baseMsgAttrBean.cardData = JsonUtil.toJson(card);
                            msg.setMsgAttr(JsonUtil.toJson(baseMsgAttrBean));
                            DBManager.getInstance().getMsgDaoHelper().updateLocalMsg(msg);
                            return card;
                        }
                    }

                }).subscribeOn(IMExecutor.getIMScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UniversalCardBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void call(UniversalCardBean card) {
                        if (PatchProxy.proxy(new Object[]{card}, this, changeQuickRedirect, false, 25415, new Class[]{UniversalCardBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Failed fetches arrive here as null and change nothing, leaving the row
                        // hidden.
                        if (card == null) {
                            return;
                        }
                        if (notifyCallback != null) {
                            notifyCallback.notifyUpdate(card);
                        }
                    }
                }, new Action1<Throwable>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 25416, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Errors are only logged; with cardData still empty, the next bind of this
                        // message starts a new fetch.
                        Logg.e(MsgExpandHelper.TAG, "fetchMsgExpandCardBean error", throwable);
                    }
                });
    }
}
