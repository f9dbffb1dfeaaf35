/*
 * Maps ContractGroupMember objects to the CONTRACT_GROUP_MEMBER table: it creates and drops the
 * table, binds the three text fields as statement parameters, and reads them back from cursor
 * rows. The text uniqueId is the primary key, so a second member with the same uniqueId makes a
 * plain insert fail and an insert-or-replace overwrite the first. groupId and ucid are ordinary
 * nullable columns, with no constraint tying them to each other. Properties, createTable, both
 * bindValues and both readEntity share one column order.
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
 * DAO for table "CONTRACT_GROUP_MEMBER" (the form greenDAO's generator writes).
 */
public class ContractGroupMemberDao extends AbstractDao<ContractGroupMember, String> {

    public static final String TABLENAME = "CONTRACT_GROUP_MEMBER";

    /**
     * Properties of entity ContractGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix the positions: UniqueId is parameter 1 and cursor column offset + 0,
         * and Ucid is parameter 3 and offset + 2.
         */
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", true, "UNIQUE_ID");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property Ucid = new Property(2, String.class, "ucid", false, "UCID");
    }

    public ContractGroupMemberDao(DaoConfig config) {
        super(config);
    }

    public ContractGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only UNIQUE_ID is NOT NULL; GROUP_ID and UCID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTRACT_GROUP_MEMBER\" (" + //
                "\"UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"GROUP_ID\" TEXT," + //
                "\"UCID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTRACT_GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractGroupMember entity) {
        // Each of the three binds is skipped on null, so without this clear a reused statement
        // would keep the prior member's value in that slot.
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String ucid = entity.getUcid();
        if (ucid != null) {
            stmt.bindString(3, ucid);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; both must bind the same values
     * at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractGroupMember entity) {
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String ucid = entity.getUcid();
        if (ucid != null) {
            stmt.bindString(3, ucid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ContractGroupMember readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns starting at offset; e.g. with offset 4, ucid comes from
        // column 6.
        ContractGroupMember entity = new ContractGroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uniqueId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ucid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContractGroupMember entity, int offset) {
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUcid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(ContractGroupMember entity, long rowId) {
        // The rowid from the insert is ignored; the key stays the uniqueId the entity already
        // holds.
        return entity.getUniqueId();
    }

    @Override
    public String getKey(ContractGroupMember entity) {
        if (entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContractGroupMember entity) {
        // Expects a non-null entity; a null uniqueId means it has no key.
        return entity.getUniqueId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
