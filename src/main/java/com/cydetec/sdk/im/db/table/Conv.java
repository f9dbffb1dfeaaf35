/*
 * Plain holder for one conversation row in CONV, with one field per column; ConvDao binds and
 * reads the fields by position. ConvDao.readEntity calls the 21-argument constructor with columns
 * in table order, so the constructor parameters, the fields and ConvDao.Properties must keep the
 * same order. Primitive fields map to NOT NULL columns and are 0 or false after the empty
 * constructor. String fields may be null and are then stored as NULL.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A conversation as stored locally: its info from the server and the peer of a one-to-one chat.
 * Entity of table "CONV" (greenDAO).
 */
public class Conv {
    /**
     * Primary key, and also the rowid of the CONV row; it stays 0 until it is set.
     */
    private long convId;
    private int convType;
    private String convTitle;
    private String convTitlePinyin;
    private String convSubtitle;
    private String convAvatar;
    private long readMsgId;
    private long latestMsgId;
    private long ctime;
    private long mtime;
    private String summary;
    private int membersNum;
    private String creator;
    private String admin;
    /**
     * Stored in IS_IN as 1 for true and 0 for false; any nonzero stored value reads back as true.
     */
    private boolean isIn;
    private String categories;
    /**
     * Changed only through its setter or the constructor; nothing in this class updates it by
     * itself.
     */
    private int unreadMsgCount;
    private String convAttr;
    private String peerUcid;
    /**
     * Primitive, so PEER_READ_STATUS is NOT NULL and holds 0 until it is set.
     */
    private int peerReadStatus;
    /**
     * The last column, LATEST_MSG_TIME, at ordinal 20.
     */
    private long latestMsgTime;

    public Conv() {
    }

    /**
     * Parameter order equals the CONV column order, from convId first to latestMsgTime
     * twenty-first, which is how ConvDao.readEntity passes the values.
     */
    public Conv(long convId, int convType, String convTitle, String convTitlePinyin, String convSubtitle, String convAvatar, long readMsgId, long latestMsgId, long ctime, long mtime, String summary, int membersNum, String creator, String admin, boolean isIn, String categories, int unreadMsgCount, String convAttr, String peerUcid, int peerReadStatus, long latestMsgTime) {
        this.convId = convId;
        this.convType = convType;
        this.convTitle = convTitle;
        this.convTitlePinyin = convTitlePinyin;
        this.convSubtitle = convSubtitle;
        this.convAvatar = convAvatar;
        this.readMsgId = readMsgId;
        this.latestMsgId = latestMsgId;
        this.ctime = ctime;
        this.mtime = mtime;
        this.summary = summary;
        this.membersNum = membersNum;
        this.creator = creator;
        this.admin = admin;
        this.isIn = isIn;
        this.categories = categories;
        this.unreadMsgCount = unreadMsgCount;
        this.convAttr = convAttr;
        this.peerUcid = peerUcid;
        this.peerReadStatus = peerReadStatus;
        this.latestMsgTime = latestMsgTime;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public String getConvTitle() {
        return convTitle;
    }

    public void setConvTitle(String convTitle) {
        this.convTitle = convTitle;
    }

    public String getConvTitlePinyin() {
        return convTitlePinyin;
    }

    public void setConvTitlePinyin(String convTitlePinyin) {
        this.convTitlePinyin = convTitlePinyin;
    }

    public String getConvSubtitle() {
        return convSubtitle;
    }

    /** As setConvSubtitle. */
    public void setConvSubTitle(String convSubTitle) {
        this.convSubtitle = convSubTitle;
    }

    public void setConvSubtitle(String convSubtitle) {
        this.convSubtitle = convSubtitle;
    }

    public String getConvAvatar() {
        return convAvatar;
    }

    public void setConvAvatar(String convAvatar) {
        this.convAvatar = convAvatar;
    }

    public long getReadMsgId() {
        return readMsgId;
    }

    public void setReadMsgId(long readMsgId) {
        this.readMsgId = readMsgId;
    }

    public long getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(long latestMsgId) {
        this.latestMsgId = latestMsgId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getMembersNum() {
        return membersNum;
    }

    public void setMembersNum(int membersNum) {
        this.membersNum = membersNum;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    /**
     * Named getIsIn, not isIn; ConvDao.bindValues calls it under that name.
     */
    public boolean getIsIn() {
        return isIn;
    }

    public void setIsIn(boolean isIn) {
        this.isIn = isIn;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getConvAttr() {
        return convAttr;
    }

    public void setConvAttr(String convAttr) {
        this.convAttr = convAttr;
    }

    public String getPeerUcid() {
        return peerUcid;
    }

    public void setPeerUcid(String peerUcid) {
        this.peerUcid = peerUcid;
    }

    public int getPeerReadStatus() {
        return peerReadStatus;
    }

    public void setPeerReadStatus(int peerReadStatus) {
        this.peerReadStatus = peerReadStatus;
    }

    public long getLatestMsgTime() {
        return latestMsgTime;
    }

    public void setLatestMsgTime(long latestMsgTime) {
        this.latestMsgTime = latestMsgTime;
    }

}
