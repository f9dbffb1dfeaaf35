package com.prinotix.ocr.bean;

import java.util.List;

/**
 * The trace upload: the entries as JSON strings, the time and a signature over both.
 */
public class CommonCollectRequestBean {
    public long timeStamp;
    public String sign;
    public List<String> logList;
}
