package com.cydetec.sdk.mars;

import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.util.MsgPackParseUtil;

import java.util.Map;

/**
 * A task of the IM long link: its command id, its parameters (sent as a msgpack map), the
 * response bean the server's answer is read into, and the callback that gets it.
 */
public abstract class MsgPackTaskWrapper<T> {
    protected final Map<String, String> mParams;
    protected final T mResponse;
    protected final CallBackListener<T> mCallBackListener;

    public MsgPackTaskWrapper(Map<String, String> params, T response, CallBackListener<T> callBackListener) {
        mParams = params;
        mResponse = response;
        mCallBackListener = callBackListener;
    }

    /** The command id of the task on the long link. */
    public abstract int getCmdId();

    public byte[] buildRequestBody() {
        return MsgPackParseUtil.pack(mParams);
    }

    /** The server's answer (a msgpack map) read into the response bean and handed on. */
    public void onResponse(byte[] body) {
        if (mCallBackListener == null) {
            return;
        }
        if (mResponse != null && !MsgPackParseUtil.parseMsgPack(body, mResponse)) {
            mCallBackListener.onError(new IMException(-2, "unreadable answer to cmd " + getCmdId()));
            return;
        }
        mCallBackListener.onResponse(mResponse);
    }

    public void onError(IMException e) {
        if (mCallBackListener != null) {
            mCallBackListener.onError(e);
        }
    }
}
