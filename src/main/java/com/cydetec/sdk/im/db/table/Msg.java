/*
 * Holds one conversation message as a plain record that travels two ways. MsgDao reads and writes
 * it as a row of the MSG table through the full constructor, the getters and the setters.
 * Android's Parcel mechanism copies it between components through writeToParcel and the Parcel
 * constructor. The constructor's parameters, the parcel order and the DAO's column order all list
 * the same twenty fields in the same sequence, so adding or moving a field means changing every
 * one of them together.
 */
package com.cydetec.sdk.im.db.table;

/**
 * A message of a conversation: server id (msgId, 0 until the server took it) and the sender's local id.
 * Entity of table "MSG" (greenDAO).
 */
public class Msg implements android.os.Parcelable {
    /** status: sent (the server took it), sending, failed. */
    public static final int STATUS_SENT = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    /** Whether the time to track the read receipt (receiptTime, 0: none) has passed. */
    public boolean isReceiptOverTime() {
        // Both checks matter. With receiptTime 0 the first check fails, so the result is false at
        // any clock time. With receiptTime 1000 and a clock of 1500 both checks pass and the
        // result is true. At exactly 1000 the result is still false, because the comparison is
        // strict. The value is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds.
        return receiptTime > 0 && System.currentTimeMillis() > receiptTime;
    }

    /**
     * Row key, null until the object is inserted. MsgDao.updateKeyAfterInsert then writes the new
     * row id here, and MsgDao.hasKey treats null as not yet stored.
     */
    private Long id;
    /**
     * Stored in a UNIQUE column, so SQLite rejects a second row with the same non-null value,
     * while any number of rows may leave it null.
     */
    private String msgUniqueId;
    private long convId;
    private int convType;
    private long msgId;
    private long localMsgId;
    private int msgType;
    private String msgFrom;
    private String msgContent;
    private String msgAttr;
    private String msgSummary;
    private long sendTime;
    /**
     * Holds one of the STATUS_ constants. Since an int field starts at 0, an object from the
     * no-argument constructor reads as STATUS_SENT until it is set.
     */
    private int status;
    /**
     * Kept as an int, not a boolean, and written to its INTEGER column as is.
     */
    private int hidden;
    private int unReadCount;
    private int totalCount;
    private long receiptTime;
    private String filePath;
    private String sound;
    /**
     * Persisted as 1 or 0, both in the MSG table and in the parcel.
     */
    private boolean strongReminder;

    public Msg() {
    }

    /**
     * Parameters follow the MSG column order; MsgDao.readEntity passes cursor offsets 0 to 19 in
     * exactly this sequence.
     */
    public Msg(Long id, String msgUniqueId, long convId, int convType, long msgId, long localMsgId, int msgType, String msgFrom, String msgContent, String msgAttr, String msgSummary, long sendTime, int status, int hidden, int unReadCount, int totalCount, long receiptTime, String filePath, String sound, boolean strongReminder) {
        this.id = id;
        this.msgUniqueId = msgUniqueId;
        this.convId = convId;
        this.convType = convType;
        this.msgId = msgId;
        this.localMsgId = localMsgId;
        this.msgType = msgType;
        this.msgFrom = msgFrom;
        this.msgContent = msgContent;
        this.msgAttr = msgAttr;
        this.msgSummary = msgSummary;
        this.sendTime = sendTime;
        this.status = status;
        this.hidden = hidden;
        this.unReadCount = unReadCount;
        this.totalCount = totalCount;
        this.receiptTime = receiptTime;
        this.filePath = filePath;
        this.sound = sound;
        this.strongReminder = strongReminder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgUniqueId() {
        return msgUniqueId;
    }

    public void setMsgUniqueId(String msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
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

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(long localMsgId) {
        this.localMsgId = localMsgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgAttr() {
        return msgAttr;
    }

    public void setMsgAttr(String msgAttr) {
        this.msgAttr = msgAttr;
    }

    public String getMsgSummary() {
        return msgSummary;
    }

    public void setMsgSummary(String msgSummary) {
        this.msgSummary = msgSummary;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean getStrongReminder() {
        return strongReminder;
    }

    public void setStrongReminder(boolean strongReminder) {
        this.strongReminder = strongReminder;
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them, since a Parcel carries no field
     * names. Swapping two reads of the same type would silently exchange their values rather than
     * fail.
     */
    protected Msg(android.os.Parcel in) {
        // readValue pairs with writeValue so that a null id survives the round trip, which
        // readLong could not express.
        id = (Long) in.readValue(Long.class.getClassLoader());
        msgUniqueId = in.readString();
        convId = in.readLong();
        convType = in.readInt();
        msgId = in.readLong();
        localMsgId = in.readLong();
        msgType = in.readInt();
        msgFrom = in.readString();
        msgContent = in.readString();
        msgAttr = in.readString();
        msgSummary = in.readString();
        sendTime = in.readLong();
        status = in.readInt();
        hidden = in.readInt();
        unReadCount = in.readInt();
        totalCount = in.readInt();
        receiptTime = in.readLong();
        filePath = in.readString();
        sound = in.readString();
        // Any non-zero int reads as true, matching the 1 or 0 that writeToParcel writes.
        strongReminder = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue records the value's type along with it, which lets the reader restore null.
        dest.writeValue(id);
        dest.writeString(msgUniqueId);
        dest.writeLong(convId);
        dest.writeInt(convType);
        dest.writeLong(msgId);
        dest.writeLong(localMsgId);
        dest.writeInt(msgType);
        dest.writeString(msgFrom);
        dest.writeString(msgContent);
        dest.writeString(msgAttr);
        dest.writeString(msgSummary);
        dest.writeLong(sendTime);
        dest.writeInt(status);
        dest.writeInt(hidden);
        dest.writeInt(unReadCount);
        dest.writeInt(totalCount);
        dest.writeLong(receiptTime);
        dest.writeString(filePath);
        dest.writeString(sound);
        dest.writeInt(strongReminder ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this so receivers can rebuild Msg instances. createFromParcel delegates
     * to the protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<Msg> CREATOR = new Creator<Msg>() {
        @Override
        public Msg createFromParcel(android.os.Parcel in) {
            return new Msg(in);
        }

        @Override
        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };
}
