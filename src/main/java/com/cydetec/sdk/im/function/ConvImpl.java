package com.cydetec.sdk.im.function;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.callback.CallBackListener;

import java.util.List;

/** The account's conversations (IM.fetchConvList). */
public class ConvImpl {

    /** Syncs the conversations from the server into the database. */
    public void syncConv(CallBackListener<List<ConvBean>> callBackListener) {
        IM.getInstance().fetchConvList(callBackListener);
    }
}
