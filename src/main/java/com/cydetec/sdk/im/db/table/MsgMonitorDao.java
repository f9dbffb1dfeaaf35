/*
 * Maps MsgMonitor objects to rows of the MSG_MONITOR table for greenDAO's AbstractDao. bindValues
 * puts the six fields at statement positions 1 to 6. readEntity takes them from a cursor at
 * offsets 0 to 5 past a start. updateKeyAfterInsert stores the new row id on the object. The
 * Properties ordinals, table columns, bind positions and cursor offsets share one order, so each
 * must change with the others.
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
 * DAO for table "MSG_MONITOR" (the form greenDAO's generator writes).
 */
public class MsgMonitorDao extends AbstractDao<MsgMonitor, Long> {

    public static final String TABLENAME = "MSG_MONITOR";

    /**
     * Properties of entity MsgMonitor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * For example, SendTime has ordinal 4, bind position 5 and cursor offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ConvId = new Property(1, long.class, "convId", false, "CONV_ID");
        public final static Property LocalMsgId = new Property(2, long.class, "localMsgId", false, "LOCAL_MSG_ID");
        public final static Property MsgType = new Property(3, int.class, "msgType", false, "MSG_TYPE");
        public final static Property SendTime = new Property(4, long.class, "sendTime", false, "SEND_TIME");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
    }

    public MsgMonitorDao(DaoConfig config) {
        super(config);
    }

    public MsgMonitorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails; with true, the
        // statement is skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except ID is INTEGER NOT NULL, matching the entity's primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_MONITOR\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"CONV_ID\" INTEGER NOT NULL," + //
                "\"LOCAL_MSG_ID\" INTEGER NOT NULL," + //
                "\"MSG_TYPE\" INTEGER NOT NULL," + //
                "\"SEND_TIME\" INTEGER NOT NULL," + //
                "\"STATUS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_MONITOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgMonitor entity) {
        // Clears earlier bindings so that a null id is bound as SQL NULL, letting SQLite assign
        // the row id on insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConvId());
        stmt.bindLong(3, entity.getLocalMsgId());
        // The int fields are widened to long here and read back with getInt.
        stmt.bindLong(4, entity.getMsgType());
        stmt.bindLong(5, entity.getSendTime());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgMonitor entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same positions.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConvId());
        stmt.bindLong(3, entity.getLocalMsgId());
        stmt.bindLong(4, entity.getMsgType());
        stmt.bindLong(5, entity.getSendTime());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgMonitor readEntity(Cursor cursor, int offset) {
        // Builds a new object from six columns; only id may come back null.
        MsgMonitor entity = new MsgMonitor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // convId
            cursor.getLong(offset + 2), // localMsgId
            cursor.getInt(offset + 3), // msgType
            cursor.getLong(offset + 4), // sendTime
            cursor.getInt(offset + 5) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgMonitor entity, int offset) {
        // Overwrites all fields of an existing object in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConvId(cursor.getLong(offset + 1));
        entity.setLocalMsgId(cursor.getLong(offset + 2));
        entity.setMsgType(cursor.getInt(offset + 3));
        entity.setSendTime(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgMonitor entity, long rowId) {
        // Stores the new row id so that hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgMonitor entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgMonitor entity) {
        // No null check on entity here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because MsgMonitor has setters, which the in-place refresh and the key update use.
        return true;
    }
}
