package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.im.bean.ConvBean;

/** How the host sets up the chat screen's title bar: its title and the buttons on the right. */
public interface IChatTitleBarSettingsDependency {
    void setupCommonConvTitleAndRightButtons(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo,
                                             TextView title, ImageButton rightButton1, ImageButton rightButton2);

    void setupAccounConvtRightButton(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo, ImageButton rightButton1);
}
