/*
 * Maps FollowTag objects to the FOLLOW_TAG table for greenDAO, using an autoincrement id as the
 * key and tagId as a separate unique value. Unlike the string-keyed tables, a new tag may be
 * inserted with a null id. bindValues then leaves the key unbound, and updateKeyAfterInsert copies
 * the id SQLite generates back onto the entity.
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
 * DAO for table "FOLLOW_TAG" (the form greenDAO's generator writes).
 */
public class FollowTagDao extends AbstractDao<FollowTag, Long> {

    public static final String TABLENAME = "FOLLOW_TAG";

    /**
     * Properties of entity FollowTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TagId = new Property(1, int.class, "tagId", false, "TAG_ID");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
    }

    public FollowTagDao(DaoConfig config) {
        super(config);
    }

    public FollowTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows. TAG_ID UNIQUE means a
        // plain insert of a second tag with the same tagId fails.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_TAG\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"TAG_ID\" INTEGER NOT NULL UNIQUE," + //
                "\"TAG\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowTag entity) {
        // The statement is reused across inserts, so clearing is what makes a null id or tag reach
        // SQLite as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite assigns the next id; an id that is set is
        // stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTagId());

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowTag entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTagId());

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is checked for NULL because it maps to a nullable Long, unlike the primitive
        // keys of DRAFT and GROUP_CHAT_CONFIG.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FollowTag readEntity(Cursor cursor, int offset) {
        FollowTag entity = new FollowTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // tagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // tag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagId(cursor.getInt(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Writes the new key into the entity. For example, inserting FollowTag(null, 7, tag) into an
     * empty table yields rowId 1, so getId() then returns 1 and later updates target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(FollowTag entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowTag entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id marks a tag that has not been inserted yet.
     */
    @Override
    public boolean hasKey(FollowTag entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
