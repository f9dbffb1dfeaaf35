package com.ke.libcore.support.browser.intent;

/** The system screens a web page may hand something to. */
public interface IntentFactory {
    /** Opens the SMS composer with this text. */
    void sendSms(String content);
}
