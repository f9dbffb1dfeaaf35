package com.cydetec.common.vr.webview;

/**
 * RTC 模块的数据回调（如说话音量），内容为 JSON 文本
 */
public interface RtcCallback {
    void onBack(String msg);
}
