package com.cydetec.sdk.im.callback;

/** A request that also reports how far it got (the upload of a message's file). */
public interface CallBackWithEventListener<T> extends CallBackListener<T> {

    /** The stage of a message's file: compressing, uploading, done, failed. */
    enum MessageProcessEvent {
        COMPRESSING, UPLOADING, DONE, FAILED
    }

    void onEvent(MessageProcessEvent event, int percent);
}
