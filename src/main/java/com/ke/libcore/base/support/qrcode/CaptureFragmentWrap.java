/*
 * Capture fragment whose onResume catches any exception thrown while starting the camera and shows
 * a toast instead of crashing.
 */
package com.ke.libcore.base.support.qrcode;

import android.text.TextUtils;

import com.ke.libcore.base.support.qrcode.jg.lib_zxing.activity.CaptureFragment;
import com.ke.libcore.core.util.ToastUtil2;

public class CaptureFragmentWrap extends CaptureFragment {
    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            // The isEmpty check guards against a null message. Only a message containing
            // "autoFocus failed" gets the focus-specific toast.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("autoFocus failed")) {
                ToastUtil2.toast("获取焦点失败，请退出重试！");
            } else {
                ToastUtil2.toast("打开相机失败，请退出重试！");
            }
        }
    }
}
