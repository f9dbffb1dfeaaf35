package com.ke.libcore.support.net.bean.share;

import java.io.Serializable;
import java.util.List;

/** A share drawn as an image: header, a list of questions and answers, and a footer QR code. */
public class ShareImageBean implements Serializable {
    public String uicode;
    public String contentId;
    public String headerIcon;
    public String headerTitle;
    public String headerDes;
    public List<ShareImageQABean> list;
    public String footerTitle;
    public String footerDes;
    public String footerQrCodeContent;
}
