/*
 * Maps ConvMember objects to the CONV_MEMBER table for greenDAO's AbstractDao, keyed by the string
 * uniqueId. createTable and dropTable manage the schema. The bindValues overloads write an
 * entity's fields into insert and update statements, and readKey and the readEntity pair turn
 * cursor rows back into objects. All of them share column positions, so the Properties ordinals,
 * the CREATE TABLE order, the 1-based bind indexes and the 0-based cursor offsets must stay
 * aligned.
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
 * DAO for table "CONV_MEMBER" (the form greenDAO's generator writes).
 */
public class ConvMemberDao extends AbstractDao<ConvMember, String> {

    public static final String TABLENAME = "CONV_MEMBER";

    /**
     * Properties of entity ConvMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the fourth marks the primary key. The last
         * is the SQL column name used in generated queries.
         */
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", true, "UNIQUE_ID");
        public final static Property ConvId = new Property(1, long.class, "convId", false, "CONV_ID");
        public final static Property Ucid = new Property(2, String.class, "ucid", false, "UCID");
        public final static Property Role = new Property(3, int.class, "role", false, "ROLE");
        public final static Property JoinTime = new Property(4, long.class, "joinTime", false, "JOIN_TIME");
    }

    public ConvMemberDao(DaoConfig config) {
        super(config);
    }

    public ConvMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, IF NOT EXISTS is added, so creating a table that already exists
        // does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UCID is the only nullable column. UNIQUE_ID is a text primary key, so two members with
        // the same uniqueId string cannot both be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"CONV_MEMBER\" (" + //
                "\"UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"CONV_ID\" INTEGER NOT NULL," + //
                "\"UCID\" TEXT," + //
                "\"ROLE\" INTEGER NOT NULL," + //
                "\"JOIN_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONV_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConvMember entity) {
        // The statement is reused across entities, so clearing it first makes a skipped null field
        // bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        // A null uniqueId leaves index 1 unbound, so SQLite receives NULL and the NOT NULL primary
        // key rejects the row.
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
        stmt.bindLong(2, entity.getConvId());

        String ucid = entity.getUcid();
        if (ucid != null) {
            stmt.bindString(3, ucid);
        }
        stmt.bindLong(4, entity.getRole());
        stmt.bindLong(5, entity.getJoinTime());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for Android's own statement type; a
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConvMember entity) {
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }
        stmt.bindLong(2, entity.getConvId());

        String ucid = entity.getUcid();
        if (ucid != null) {
            stmt.bindString(3, ucid);
        }
        stmt.bindLong(4, entity.getRole());
        stmt.bindLong(5, entity.getJoinTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset within a
        // possibly wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ConvMember readEntity(Cursor cursor, int offset) {
        ConvMember entity = new ConvMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueId
            cursor.getLong(offset + 1), // convId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ucid
            cursor.getInt(offset + 3), // role
            cursor.getLong(offset + 4) // joinTime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance in place, so an entity already held in memory
     * can be reloaded.
     */
    @Override
    public void readEntity(Cursor cursor, ConvMember entity, int offset) {
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConvId(cursor.getLong(offset + 1));
        entity.setUcid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole(cursor.getInt(offset + 3));
        entity.setJoinTime(cursor.getLong(offset + 4));
    }

    /**
     * The key is the caller-supplied uniqueId, so the SQLite rowId is ignored and the entity is
     * left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(ConvMember entity, long rowId) {
        return entity.getUniqueId();
    }

    @Override
    public String getKey(ConvMember entity) {
        if (entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose uniqueId is null counts as having no key.
     */
    @Override
    public boolean hasKey(ConvMember entity) {
        return entity.getUniqueId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
