/*
 * Holds one DRAFT row as a mutable bean keyed by convId. DraftDao creates it from cursor rows and
 * binds its getters into statements.
 */
package com.cydetec.sdk.im.db.table;

/**
 * The unsent text of a conversation's input box.
 * Entity of table "DRAFT" (greenDAO).
 */
public class Draft {
    private long convId;
    private String content;
    private long mtime;

    public Draft() {
    }

    /**
     * Argument order matches the DRAFT column order used by DraftDao.
     */
    public Draft(long convId, String content, long mtime) {
        this.convId = convId;
        this.content = content;
        this.mtime = mtime;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

}
