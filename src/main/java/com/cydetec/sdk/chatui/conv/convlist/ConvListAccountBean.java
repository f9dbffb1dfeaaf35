package com.cydetec.sdk.chatui.conv.convlist;

import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.net.response.AccountInfo;

/** A conversation with an official account, as the conversation list shows it. */
public class ConvListAccountBean {
    public final ConvBean mConvBean;
    public final AccountInfo mAccountBean;

    public ConvListAccountBean(ConvBean convBean, AccountInfo accountInfo) {
        mConvBean = convBean;
        mAccountBean = accountInfo;
    }
}
