package com.cydetec.common.vr.webview;

/**
 * RTC 操作的结果回调，内容为 JSON 文本（含错误码）
 */
public interface RtcErrorCallback {
    void onError(String msg);
}
