package com.ke.libcore.base.support.net.bean.bkjf;

/** A page of the wallet SDK to open, as its scheme. */
public class BKJFSchemaBean {
    private String scheme;

    public String getScheme() {
        return scheme;
    }
}
