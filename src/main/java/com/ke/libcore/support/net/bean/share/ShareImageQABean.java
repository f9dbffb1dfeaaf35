package com.ke.libcore.support.net.bean.share;

import java.io.Serializable;

/** One question and its answer on a share image. */
public class ShareImageQABean implements Serializable {
    public String question;
    public String desc;
}
