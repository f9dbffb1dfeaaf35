/*
 * Maps Draft objects to the DRAFT table for greenDAO, keyed by convId, so each conversation has at
 * most one draft row. Statements are bound from the getters in column order, and cursor rows are
 * read back by position. content is the only column that may hold NULL.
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
 * DAO for table "DRAFT" (the form greenDAO's generator writes).
 */
public class DraftDao extends AbstractDao<Draft, Long> {

    public static final String TABLENAME = "DRAFT";

    /**
     * Properties of entity Draft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ConvId = new Property(0, long.class, "convId", true, "CONV_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Mtime = new Property(2, long.class, "mtime", false, "MTIME");
    }

    public DraftDao(DaoConfig config) {
        super(config);
    }

    public DraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONV_ID is an INTEGER PRIMARY KEY, which makes it SQLite's rowid. Inserting a second
        // draft for the same convId fails unless the write replaces the existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" + //
                "\"CONV_ID\" INTEGER PRIMARY KEY NOT NULL," + //
                "\"CONTENT\" TEXT," + //
                "\"MTIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Draft entity) {
        // Clearing before binding keeps a null content from inheriting a value bound for an
        // earlier entity on this reused statement.
        stmt.clearBindings();
        // convId is a primitive, so the key is always bound; a Draft built with the no-arg
        // constructor is stored under convId 0.
        stmt.bindLong(1, entity.getConvId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getMtime());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's own statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draft entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConvId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getMtime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made, since the NOT NULL key column always holds a value.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        Draft entity = new Draft( //
            cursor.getLong(offset + 0), // convId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.getLong(offset + 2) // mtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        entity.setConvId(cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMtime(cursor.getLong(offset + 2));
    }

    /**
     * Because CONV_ID is the rowid, the returned rowId equals the convId already in the entity.
     * For example, inserting convId 42 yields rowId 42, so nothing is written back.
     */
    @Override
    protected final Long updateKeyAfterInsert(Draft entity, long rowId) {
        
        return rowId;
    }

    @Override
    public Long getKey(Draft entity) {
        if (entity != null) {
            return entity.getConvId();
        } else {
            return null;
        }
    }

    /**
     * Always true: a primitive key can never be absent, so greenDAO treats every Draft as having
     * an identity.
     */
    @Override
    public boolean hasKey(Draft entity) {
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
