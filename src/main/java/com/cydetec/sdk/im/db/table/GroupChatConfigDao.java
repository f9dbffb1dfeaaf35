/*
 * Maps GroupChatConfig objects to the GROUP_CHAT_CONFIG table for greenDAO, storing at most one
 * config row per convId. Writes go through the bindValues overloads in column order, and reads go
 * through the readEntity pair. CONFIG is the only nullable column, so a null config string
 * survives a round trip as null.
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
 * DAO for table "GROUP_CHAT_CONFIG" (the form greenDAO's generator writes).
 */
public class GroupChatConfigDao extends AbstractDao<GroupChatConfig, Long> {

    public static final String TABLENAME = "GROUP_CHAT_CONFIG";

    /**
     * Properties of entity GroupChatConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ConvId = new Property(0, long.class, "convId", true, "CONV_ID");
        public final static Property Config = new Property(1, String.class, "config", false, "CONFIG");
        public final static Property Mtime = new Property(2, long.class, "mtime", false, "MTIME");
    }

    public GroupChatConfigDao(DaoConfig config) {
        super(config);
    }

    public GroupChatConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONV_ID as INTEGER PRIMARY KEY is the table's rowid, so the stored key and the rowId
        // greenDAO gets back on insert are the same number.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_CHAT_CONFIG\" (" + //
                "\"CONV_ID\" INTEGER PRIMARY KEY NOT NULL," + //
                "\"CONFIG\" TEXT," + //
                "\"MTIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CHAT_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatConfig entity) {
        // Clearing the reused statement ensures a null config binds as NULL instead of an earlier
        // entity's text.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConvId());

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(2, config);
        }
        // mtime is bound unchanged; nothing here sets it, so callers supply the value they want
        // stored.
        stmt.bindLong(3, entity.getMtime());
    }

    /**
     * This is the Android SQLiteStatement twin of the overload above; the two must bind the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatConfig entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConvId());

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(2, config);
        }
        stmt.bindLong(3, entity.getMtime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a null check because the key column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public GroupChatConfig readEntity(Cursor cursor, int offset) {
        GroupChatConfig entity = new GroupChatConfig( //
            cursor.getLong(offset + 0), // convId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // config
            cursor.getLong(offset + 2) // mtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupChatConfig entity, int offset) {
        entity.setConvId(cursor.getLong(offset + 0));
        entity.setConfig(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMtime(cursor.getLong(offset + 2));
    }

    /**
     * Returns rowId without touching the entity, since for convId 9 the insert's rowId is also 9.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupChatConfig entity, long rowId) {
        
        return rowId;
    }

    @Override
    public Long getKey(GroupChatConfig entity) {
        if (entity != null) {
            return entity.getConvId();
        } else {
            return null;
        }
    }

    /**
     * Always true because convId is a primitive long, so even a fresh GroupChatConfig counts as
     * keyed, under convId 0 if never set.
     */
    @Override
    public boolean hasKey(GroupChatConfig entity) {
        return true;
    }

    /**
     * Allows greenDAO update and refresh calls on these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
