package com.ke.libcore.support.net.bean.upload;

/** The url of an uploaded voice recording. */
public class UploadVoiceBean {
    public String voiceUrl;
}
