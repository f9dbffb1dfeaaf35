/*
 * Opens the system SMS composer, started from the given fragment; when no app handles the intent,
 * the user sees a toast instead of a crash.
 */
package com.ke.libcore.support.browser.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.browser.intent.IntentFactory;

/** The system screens, opened from a web fragment. */
public class WebIntentFactory implements IntentFactory {
    private final Fragment fragment;

    public WebIntentFactory(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendSms(String content) {
        // The smsto: uri has no address, so the user picks the recipient; sms_body prefills the
        // text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil2.toast("无法发送短信");
        }
    }
}
