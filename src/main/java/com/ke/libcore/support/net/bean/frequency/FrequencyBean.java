package com.ke.libcore.support.net.bean.frequency;

/** When the user last dismissed a prompt (an update, a pop-up) with this id. */
public class FrequencyBean {
    public String id;
    public long clickDate;
}
