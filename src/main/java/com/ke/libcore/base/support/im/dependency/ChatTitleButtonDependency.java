/*
 * Sets up the chat title bar. Official account conversations keep the base class button. Common
 * conversations get a visible right button that opens the peer's designer homepage. The click
 * handler reads the homepage URL from IndexConfigLoader and the peer from ConvUiHelper when the
 * button is tapped, not at setup time, so config loaded after setup still applies.
 */
package com.ke.libcore.base.support.im.dependency;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.ConvTitleBarDependency;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatTitleButtonDependency extends ConvTitleBarDependency {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setupAccounConvtRightButton(Context context, ConvBean convBean, ChatIntentExtrasInfo chatIntentExtrasInfo, ImageButton imageButton) {
        if (PatchProxy.proxy(new Object[]{context, convBean, chatIntentExtrasInfo, imageButton}, this, changeQuickRedirect, false, 1567, new Class[]{Context.class, ConvBean.class, ChatIntentExtrasInfo.class, ImageButton.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setupAccounConvtRightButton(context, convBean, chatIntentExtrasInfo, imageButton);
    }

    @Override
    public void setupCommonConvTitleAndRightButtons(final Context context, final ConvBean convBean, ChatIntentExtrasInfo chatIntentExtrasInfo, TextView textView, ImageButton imageButton, ImageButton imageButton2) {
        if (PatchProxy.proxy(new Object[]{context, convBean, chatIntentExtrasInfo, textView, imageButton, imageButton2}, this, changeQuickRedirect, false, 1568, new Class[]{Context.class, ConvBean.class, ChatIntentExtrasInfo.class, TextView.class, ImageButton.class, ImageButton.class}, Void.TYPE).isSupported) {
            return;
        }
        // The right button shows in every common conversation.
        imageButton2.setVisibility(View.VISIBLE);
        imageButton2.setImageResource(R.drawable.btn_title_my_black_normal);
        imageButton2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1569, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click with no navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                String designerHomepageUrl = IndexConfigLoader.getInstance().getDesignerDetail();
                // If the configured URL is empty or no peer info is found, the click does nothing.
                if (!TextUtils.isEmpty(designerHomepageUrl)) {
                    ShortUserInfo shortUserInfo = ConvUiHelper.getPeerInfo(convBean);
                    if (shortUserInfo != null) {
                        String ucid = shortUserInfo.ucid;
                        // String.replace removes every "zx-", not only a leading one: "zx-123"
                        // becomes "123".
                        if (!TextUtils.isEmpty(ucid) && ucid.contains("zx-")) {
                            ucid = ucid.replace("zx-", "");
                        }
                        Logger.e("ChatTitleBarSettingsDep", "当前聊天对象id = " + ucid);
                        // Adds the id with "?" or "&" depending on whether the URL already has a
                        // query: "page" becomes "page?id=123", and "page?a=1" becomes
                        // "page?a=1&id=123".
                        String url = !designerHomepageUrl.contains("?") ? designerHomepageUrl + "?id=" + ucid : designerHomepageUrl + "&id=" + ucid;
                        Logger.e("ChatTitleBarSettingsDep", "设计师主页地址 === " + url);
                        RouteNavigator.openScheme(context, url);
                    }
                }
            }
        });
    }
}
