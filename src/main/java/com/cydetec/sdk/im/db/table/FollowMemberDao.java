/*
 * Maps FollowMember objects to the FOLLOW_MEMBER table for greenDAO, keyed by the caller-built
 * uniqueId string. The schema methods create or drop the table. The bindValues overloads copy
 * fields into insert and update statements by 1-based index, and the read methods copy cursor
 * columns back by 0-based offset, so all of these orderings must agree with the Properties
 * ordinals.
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
 * DAO for table "FOLLOW_MEMBER" (the form greenDAO's generator writes).
 */
public class FollowMemberDao extends AbstractDao<FollowMember, String> {

    public static final String TABLENAME = "FOLLOW_MEMBER";

    /**
     * Properties of entity FollowMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", true, "UNIQUE_ID");
        public final static Property TagId = new Property(1, int.class, "tagId", false, "TAG_ID");
        public final static Property UcId = new Property(2, String.class, "ucId", false, "UC_ID");
    }

    public FollowMemberDao(DaoConfig config) {
        super(config);
    }

    public FollowMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UC_ID may be NULL while TAG_ID may not. Nothing in the schema stops the same tag and
        // user from appearing under two different uniqueId strings.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_MEMBER\" (" + //
                "\"UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"TAG_ID\" INTEGER NOT NULL," + //
                "\"UC_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowMember entity) {
        // The statement is reused, so clearing is needed; otherwise a null ucId would keep the
        // previous row's value at index 3.
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        // With uniqueId null, index 1 stays NULL and the NOT NULL primary key makes the insert
        // fail.
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
        stmt.bindLong(2, entity.getTagId());

        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(3, ucId);
        }
    }

    /**
     * Binds the same values for Android's SQLiteStatement; keep it in step with the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowMember entity) {
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
        stmt.bindLong(2, entity.getTagId());

        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(3, ucId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FollowMember readEntity(Cursor cursor, int offset) {
        // Builds a new instance through the constructor. The key and ucId are read with a null
        // check, and tagId is read directly since TAG_ID is NOT NULL.
        FollowMember entity = new FollowMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueId
            cursor.getInt(offset + 1), // tagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ucId
        );
        return entity;
    }

    /**
     * Refreshes an existing instance field by field, using the same column offsets as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, FollowMember entity, int offset) {
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTagId(cursor.getInt(offset + 1));
        entity.setUcId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The string key is known before the insert, so the rowId SQLite assigns is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(FollowMember entity, long rowId) {
        return entity.getUniqueId();
    }

    @Override
    public String getKey(FollowMember entity) {
        if (entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    /**
     * A null uniqueId means greenDAO sees no key for the entity.
     */
    @Override
    public boolean hasKey(FollowMember entity) {
        return entity.getUniqueId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
