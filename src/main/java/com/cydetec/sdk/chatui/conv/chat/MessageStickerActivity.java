/*
 * Shows one pinned message on its own screen. The message info and conversation arrive as
 * Parcelable intent extras, the layout's views are bound, and the content is then drawn either as
 * a resized image or as text with link handling. Meanwhile the profile for the message's ucid is
 * fetched on the IM executor through an Rx chain. The avatar, name and formatted send time are
 * then applied on the main thread. Tapping the image hands a one-item image list to the host's
 * chat-operation dependency for browsing. The lookup's subscription is kept in a field so
 * onDestroy can cancel it.
 */
package com.cydetec.sdk.chatui.conv.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.base.ChatUiBaseActivity;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.bean.ChatImageBrowseBean;
import com.cydetec.sdk.chatui.conv.bean.StickMessageInfo;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem.TextMsgHelper;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatMsgOperationDependency;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.util.IMExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageStickerActivity extends ChatUiBaseActivity implements View.OnClickListener {
    /**
     * Static patch hook checked at the top of most methods. When PatchProxy reports the call as
     * supported by a loaded patch, the method body is skipped and the patch's result is used
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra keys: a StickMessageInfo goes under STICKER_MESSAGE and a ConvBean under
     * STICKER_CONVBEAN, and onCreate reads both back as Parcelables.
     */
    public static final String STICKER_MESSAGE = "sticker_message";
    public static final String STICKER_CONVBEAN = "conv_bean";
    /**
     * Null when the starting intent lacks the extra; setupData then writes nothing, so every view
     * keeps its layout default.
     */
    private StickMessageInfo stickMessageInfo;
    private ConvBean mConvBean;

    private ImageView iv_avatar_image;
    private TextView tvNickname;
    private TextView tvTime;
    private TextView tvContent;
    private ImageView ivContent;
    /**
     * Held so onDestroy can cancel the user lookup while it is still pending.
     */
    private Subscription mUserInfoSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24566, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The extras are read before setupData runs, because setupData branches entirely on
        // stickMessageInfo.
        stickMessageInfo = getIntent().getParcelableExtra(STICKER_MESSAGE);
        mConvBean = getIntent().getParcelableExtra(STICKER_CONVBEAN);
        // The layout must be set before initView looks up views, and initView must run before
        // setupData, which writes into the view fields it assigns.
        setContentView(R.layout.chatui_activity_sticker_message);
        initView();
        setupData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((TextView) findView(R.id.base_title_center_title)).setText(R.string.chatui_chat_group_sticker_message);
        findView(R.id.base_title_action_back).setOnClickListener(this);
        iv_avatar_image = findViewById(R.id.iv_avatar_image);
        tvNickname = findViewById(R.id.tv_nickname);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        ivContent = findViewById(R.id.img_content);
    }

    private void setupData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stickMessageInfo != null) {
            // The lookup for set_sticky_msg_ucid starts before the recalled check below, so the
            // header is filled in even for a recalled message; an empty ucid skips the lookup
            // entirely.
            String ucid = stickMessageInfo.set_sticky_msg_ucid;
            if (!TextUtils.isEmpty(ucid)) {
                Set<String> ids = new HashSet<>();
                ids.add(ucid);
                setupUserInfo(ids);
            }
            // A send time of zero or less is handled as recalled: only the recalled notice is
            // written, and no image or text content is set.
            if (stickMessageInfo.msg_send_time <= 0) {
                tvContent.setText(getString(R.string.chatui_groupchat_sticker_msg_callbacked));
                return;
            }
            // A non-empty original image URL wins over text. The image is loaded centre-inside,
            // bounded by the max width and height dimens, and the text view is hidden.
            if (!TextUtils.isEmpty(stickMessageInfo.image_original)) {
                ivContent.setVisibility(View.VISIBLE);
                CydetecImageLoader.loadResizeCenterInside(this, stickMessageInfo.image_original,
                        UiConstant.getImageLoadingPlaceholder(),
                        UiConstant.getImageDownloadFailPlaceholder(), ivContent,
                        getResources().getDimensionPixelSize(R.dimen.chatui_image_detaile_max_width),
                        getResources().getDimensionPixelSize(R.dimen.chatui_image_detaile_max_height), this, new CydetecImageLoader.Callback() {
                            // Both load callbacks are empty, so neither success nor failure
                            // triggers any extra work here.
                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSucceed() {
                            }
                        });
                tvContent.setVisibility(View.GONE);
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24572, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When the analytics bridge returns 1 the click is consumed and the
                        // gallery is not opened.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        gotoIMGallaryActivity(stickMessageInfo.image_original);
                    }
                });
            } else {
                // Text path: the image view is hidden, and an empty content string leaves the text
                // view as the layout defines it.
                ivContent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(stickMessageInfo.content)) {
                    tvContent.setText(stickMessageInfo.content);
                    // Links are drawn in the SDK's main colour. interceptHyperLink receives this
                    // message's id and ucid, with null and -1 passed for its other two arguments.
                    tvContent.setLinkTextColor(tvContent.getContext().getResources().getColor(UiConstant.getMainColor()));
                    TextMsgHelper.interceptHyperLink(tvContent, null, -1, stickMessageInfo.msg_id, stickMessageInfo.set_sticky_msg_ucid);
                }
            }
        }
    }

    /**
     * Builds a one-element browse list for the URL (index 0, album number -1, marked as in an
     * image set). It passes that list to the host's image-click handler at position 0, together
     * with newly constructed ConvBean and Msg objects and ivContent as the source view.
     */
    private void gotoIMGallaryActivity(String origImgUrl) {
        if (PatchProxy.proxy(new Object[]{origImgUrl}, this, changeQuickRedirect, false, 24569, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IChatMsgOperationDependency dependency = ChatUiSdk.getChatMsgOperationDependency();
        List<ChatImageBrowseBean> list = new ArrayList<>();
        ChatImageBrowseBean bean = new ChatImageBrowseBean();
        bean.origImgUrl = origImgUrl;
        bean.mInAllIndex = 0;
        bean.mAlbumNum = -1;
        bean.mIsInImageSet = true;
        list.add(bean);
        Msg msg = new Msg();
        dependency.onImageMsgClick(this, new ConvBean(), msg, ivContent, list, 0);
    }

    /**
     * Resolves the ids to ShortUserInfo entries and fills the header from the first entry only. A
     * failure is just logged, leaving the avatar, name and time views unchanged.
     */
    private void setupUserInfo(Set<String> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 24570, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        mUserInfoSubscription = Observable.just(ids).map(new Func1<Set<String>, List<ShortUserInfo>>() {
            @Override
            public List<ShortUserInfo> call(Set<String> strings) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 24575, new Class[]{Set.class}, List.class);
                if (proxyResult.isSupported) {
                    return (List<ShortUserInfo>) proxyResult.result;
                }
                // Runs on the IM executor because of the subscribeOn below; the list it returns is
                // what the main-thread subscriber receives.
                return IMManager.getInstance().getUserImpl().updateUsers(strings);
            }
        })
                .subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ShortUserInfo>>() {
                    @Override
                    public void call(List<ShortUserInfo> shortUserInfos) {
                        if (PatchProxy.proxy(new Object[]{shortUserInfos}, this, changeQuickRedirect, false, 24573, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null or empty result writes nothing, so the send time appears only
                        // once the lookup returns at least one user.
                        if (CollectionUtil.isNotEmpty(shortUserInfos)) {
                            ConvUiHelper.loadAvatar(MessageStickerActivity.this, shortUserInfos.get(0).avatar, iv_avatar_image, R.dimen.chatui_chat_avatar_size, R.dimen.chatui_chat_avatar_size, true);
                            tvNickname.setText(shortUserInfos.get(0).name);
                            Date date = new Date(stickMessageInfo.msg_send_time);
                            // Date reads msg_send_time as epoch milliseconds. The pattern gives a
                            // dotted year.month.day followed by 24-hour time, using the default
                            // locale and time zone.
                            tvTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 24574, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Logg.e(TAG, throwable.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the cases where setupUserInfo never ran, such as no sticker info
        // or an empty ucid. Cancelling stops the main-thread callback from writing to views after
        // destruction.
        if (mUserInfoSubscription != null && !mUserInfoSubscription.isUnsubscribed()) {
            mUserInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24571, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same analytics short-circuit as the image click. Otherwise only the back button is
        // handled, and it finishes the activity.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.base_title_action_back) {
            finish();
        }
    }

}
