/*
 * Maps Msg objects to rows of the MSG table for greenDAO's AbstractDao, which calls these methods
 * to insert, update, load and refresh messages. bindValues writes the twenty fields at statement
 * positions 1 to 20. readEntity reads them back from a cursor at offsets 0 to 19 past a given
 * start. updateKeyAfterInsert stores the new row id on the object. The Properties ordinals, the
 * CREATE TABLE column list, the bind positions, the cursor offsets and the Msg constructor's
 * parameters all follow one order, so a column added or moved in one place has to be matched in
 * the others.
 */
package com.cydetec.sdk.im.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG" (the form greenDAO's generator writes).
 */
public class MsgDao extends AbstractDao<Msg, Long> {

    /**
     * Table name, the same string that the CREATE and DROP statements quote.
     */
    public static final String TABLENAME = "MSG";

    /**
     * Properties of entity Msg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each column's bind position is its ordinal + 1 and its cursor offset is its ordinal. For
         * example, StrongReminder has ordinal 19, so it is bound at 20 and read at offset + 19.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MsgUniqueId = new Property(1, String.class, "msgUniqueId", false, "MSG_UNIQUE_ID");
        public final static Property ConvId = new Property(2, long.class, "convId", false, "CONV_ID");
        public final static Property ConvType = new Property(3, int.class, "convType", false, "CONV_TYPE");
        public final static Property MsgId = new Property(4, long.class, "msgId", false, "MSG_ID");
        public final static Property LocalMsgId = new Property(5, long.class, "localMsgId", false, "LOCAL_MSG_ID");
        public final static Property MsgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgFrom = new Property(7, String.class, "msgFrom", false, "MSG_FROM");
        public final static Property MsgContent = new Property(8, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgAttr = new Property(9, String.class, "msgAttr", false, "MSG_ATTR");
        public final static Property MsgSummary = new Property(10, String.class, "msgSummary", false, "MSG_SUMMARY");
        public final static Property SendTime = new Property(11, long.class, "sendTime", false, "SEND_TIME");
        public final static Property Status = new Property(12, int.class, "status", false, "STATUS");
        public final static Property Hidden = new Property(13, int.class, "hidden", false, "HIDDEN");
        public final static Property UnReadCount = new Property(14, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property TotalCount = new Property(15, int.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property ReceiptTime = new Property(16, long.class, "receiptTime", false, "RECEIPT_TIME");
        public final static Property FilePath = new Property(17, String.class, "filePath", false, "FILE_PATH");
        public final static Property Sound = new Property(18, String.class, "sound", false, "SOUND");
        public final static Property StrongReminder = new Property(19, boolean.class, "strongReminder", false, "STRONG_REMINDER");
    }

    /**
     * Both constructors hand the DaoConfig, which describes the table and its columns, to
     * AbstractDao; the second also links the DAO to a DaoSession.
     */
    public MsgDao(DaoConfig config) {
        super(config);
    }

    public MsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeated call harmless; false makes the call fail when the
        // table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_UNIQUE_ID is the only constrained text column: UNIQUE rejects a second row with the
        // same non-null value but, in SQLite, allows several NULLs. Primitive fields map to
        // INTEGER NOT NULL, so every int, long and boolean column always holds a value.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"MSG_UNIQUE_ID\" TEXT UNIQUE," + //
                "\"CONV_ID\" INTEGER NOT NULL," + //
                "\"CONV_TYPE\" INTEGER NOT NULL," + //
                "\"MSG_ID\" INTEGER NOT NULL," + //
                "\"LOCAL_MSG_ID\" INTEGER NOT NULL," + //
                "\"MSG_TYPE\" INTEGER NOT NULL," + //
                "\"MSG_FROM\" TEXT," + //
                "\"MSG_CONTENT\" TEXT," + //
                "\"MSG_ATTR\" TEXT," + //
                "\"MSG_SUMMARY\" TEXT," + //
                "\"SEND_TIME\" INTEGER NOT NULL," + //
                "\"STATUS\" INTEGER NOT NULL," + //
                "\"HIDDEN\" INTEGER NOT NULL," + //
                "\"UN_READ_COUNT\" INTEGER NOT NULL," + //
                "\"TOTAL_COUNT\" INTEGER NOT NULL," + //
                "\"RECEIPT_TIME\" INTEGER NOT NULL," + //
                "\"FILE_PATH\" TEXT," + //
                "\"SOUND\" TEXT," + //
                "\"STRONG_REMINDER\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping an absent table a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Msg entity) {
        // Clears values left from the previous use of this statement, so fields skipped below for
        // being null reach the database as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, which lets SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgUniqueId = entity.getMsgUniqueId();
        if (msgUniqueId != null) {
            stmt.bindString(2, msgUniqueId);
        }
        stmt.bindLong(3, entity.getConvId());
        // convType and msgType are ints widened to long for binding; readEntity narrows them back
        // with getInt.
        stmt.bindLong(4, entity.getConvType());
        stmt.bindLong(5, entity.getMsgId());
        stmt.bindLong(6, entity.getLocalMsgId());
        stmt.bindLong(7, entity.getMsgType());

        String msgFrom = entity.getMsgFrom();
        if (msgFrom != null) {
            stmt.bindString(8, msgFrom);
        }

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(9, msgContent);
        }

        String msgAttr = entity.getMsgAttr();
        if (msgAttr != null) {
            stmt.bindString(10, msgAttr);
        }

        String msgSummary = entity.getMsgSummary();
        if (msgSummary != null) {
            stmt.bindString(11, msgSummary);
        }
        stmt.bindLong(12, entity.getSendTime());
        // status, hidden and both counts are stored as plain integers, with no range check here.
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getHidden());
        stmt.bindLong(15, entity.getUnReadCount());
        stmt.bindLong(16, entity.getTotalCount());
        // A receiptTime of 0, which makes Msg.isReceiptOverTime false, is stored as 0 and not as
        // NULL.
        stmt.bindLong(17, entity.getReceiptTime());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(18, filePath);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(19, sound);
        }
        // The boolean becomes 1L or 0L, matching how Msg writes it to a Parcel.
        stmt.bindLong(20, entity.getStrongReminder() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Msg entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw SQLiteStatement. A column
        // changed in one overload has to be changed in the other too.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgUniqueId = entity.getMsgUniqueId();
        if (msgUniqueId != null) {
            stmt.bindString(2, msgUniqueId);
        }
        stmt.bindLong(3, entity.getConvId());
        stmt.bindLong(4, entity.getConvType());
        stmt.bindLong(5, entity.getMsgId());
        stmt.bindLong(6, entity.getLocalMsgId());
        stmt.bindLong(7, entity.getMsgType());

        String msgFrom = entity.getMsgFrom();
        if (msgFrom != null) {
            stmt.bindString(8, msgFrom);
        }

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(9, msgContent);
        }

        String msgAttr = entity.getMsgAttr();
        if (msgAttr != null) {
            stmt.bindString(10, msgAttr);
        }

        String msgSummary = entity.getMsgSummary();
        if (msgSummary != null) {
            stmt.bindString(11, msgSummary);
        }
        stmt.bindLong(12, entity.getSendTime());
        stmt.bindLong(13, entity.getStatus());
        stmt.bindLong(14, entity.getHidden());
        stmt.bindLong(15, entity.getUnReadCount());
        stmt.bindLong(16, entity.getTotalCount());
        stmt.bindLong(17, entity.getReceiptTime());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(18, filePath);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(19, sound);
        }
        stmt.bindLong(20, entity.getStrongReminder() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column; a NULL gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Msg readEntity(Cursor cursor, int offset) {
        // Passes the twenty columns to Msg's full constructor in order. Text columns that are NULL
        // become null, and STRONG_REMINDER is true for any non-zero value.
        Msg entity = new Msg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgUniqueId
            cursor.getLong(offset + 2), // convId
            cursor.getInt(offset + 3), // convType
            cursor.getLong(offset + 4), // msgId
            cursor.getLong(offset + 5), // localMsgId
            cursor.getInt(offset + 6), // msgType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msgFrom
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msgContent
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // msgAttr
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // msgSummary
            cursor.getLong(offset + 11), // sendTime
            cursor.getInt(offset + 12), // status
            cursor.getInt(offset + 13), // hidden
            cursor.getInt(offset + 14), // unReadCount
            cursor.getInt(offset + 15), // totalCount
            cursor.getLong(offset + 16), // receiptTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // filePath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // sound
            cursor.getShort(offset + 19) != 0 // strongReminder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Msg entity, int offset) {
        // Refreshes an existing Msg in place with the same column order as the constructor form,
        // overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgUniqueId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConvId(cursor.getLong(offset + 2));
        entity.setConvType(cursor.getInt(offset + 3));
        entity.setMsgId(cursor.getLong(offset + 4));
        entity.setLocalMsgId(cursor.getLong(offset + 5));
        entity.setMsgType(cursor.getInt(offset + 6));
        entity.setMsgFrom(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgAttr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMsgSummary(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSendTime(cursor.getLong(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
        entity.setHidden(cursor.getInt(offset + 13));
        entity.setUnReadCount(cursor.getInt(offset + 14));
        entity.setTotalCount(cursor.getInt(offset + 15));
        entity.setReceiptTime(cursor.getLong(offset + 16));
        entity.setFilePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSound(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStrongReminder(cursor.getShort(offset + 19) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Msg entity, long rowId) {
        // Writes SQLite's new row id into the message, so hasKey becomes true and later updates
        // and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Msg entity) {
        // Null-safe: a null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Msg entity) {
        // Reads the id without checking the entity, so callers must pass a non-null Msg.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because Msg has setters, which the in-place readEntity and updateKeyAfterInsert
        // need.
        return true;
    }
}
