package com.cydetec.sdk.chatui.init.dependency;

import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;

/** What the host tells the chat UI about the signed-in user and the build. */
public interface IChatUiSdkDependency {
    boolean isDebug();

    MyInfoBean getMyInfo();
}
