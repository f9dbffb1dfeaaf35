/*
 * Heard once per IMController.sendMessage on either branch, with the SendMessage built for that
 * call.
 */
package com.ke.live.controller.im;

import com.ke.live.controller.im.entity.SendMessage;

/** The result of {@link IMController#sendMessage}. */
public interface OnSendMessageListener {
    void onError(int code, String message, SendMessage sendMessage);

    void onSuccess(SendMessage sendMessage);
}
