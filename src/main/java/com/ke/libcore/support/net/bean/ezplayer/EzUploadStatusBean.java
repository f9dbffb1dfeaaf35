/*
 * Holds a single boolean result for an upload status query.
 */
package com.ke.libcore.support.net.bean.ezplayer;

public class EzUploadStatusBean {
    public boolean result;
}
