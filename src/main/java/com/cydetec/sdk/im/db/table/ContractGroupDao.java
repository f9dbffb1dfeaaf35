/*
 * Maps ContractGroup objects to the CONTRACT_GROUP table for greenDAO. It creates and drops the
 * table, binds an entity's five fields to statement parameters for inserts and updates, and
 * rebuilds entities from cursor rows. Properties, createTable, both bindValues overloads and both
 * readEntity methods share one column order, so a column that is added or moved must change in all
 * of them alike. The key is the text groupId, which must be set on the entity before insert, since
 * SQLite's rowid is not used as the key.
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
 * DAO for table "CONTRACT_GROUP" (the form greenDAO's generator writes).
 */
public class ContractGroupDao extends AbstractDao<ContractGroup, String> {

    public static final String TABLENAME = "CONTRACT_GROUP";

    /**
     * Properties of entity ContractGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which gives the statement parameter (ordinal + 1) and
         * the cursor column (offset + ordinal); e.g. MemberCount, ordinal 2, binds as parameter 3
         * and is read from offset + 2. The boolean marks GroupId alone as the primary key.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property MemberCount = new Property(2, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property IsSystemGroupCategory = new Property(3, int.class, "isSystemGroupCategory", false, "IS_SYSTEM_GROUP_CATEGORY");
        public final static Property Members = new Property(4, String.class, "members", false, "MEMBERS");
    }

    public ContractGroupDao(DaoConfig config) {
        super(config);
    }

    public ContractGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so a table that
        // already exists is left as it is instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTRACT_GROUP\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"GROUP_NAME\" TEXT," + //
                "\"MEMBER_COUNT\" INTEGER NOT NULL," + //
                "\"IS_SYSTEM_GROUP_CATEGORY\" INTEGER NOT NULL," + //
                "\"MEMBERS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTRACT_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractGroup entity) {
        // Statements are reused, and a skipped bindString leaves that parameter as it was.
        // Clearing first is what makes a null field go in as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
        // The int fields are bound every time, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getMemberCount());
        stmt.bindLong(4, entity.getIsSystemGroupCategory());

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(5, members);
        }
    }

    /**
     * Same bindings for Android's own statement type; keep this overload in step with the one
     * above, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractGroup entity) {
        stmt.clearBindings();

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
        stmt.bindLong(3, entity.getMemberCount());
        stmt.bindLong(4, entity.getIsSystemGroupCategory());

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(5, members);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ContractGroup readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is 0 for a plain
        // table query. NULL text columns become null; the ints are read directly.
        ContractGroup entity = new ContractGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.getInt(offset + 2), // memberCount
            cursor.getInt(offset + 3), // isSystemGroupCategory
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // members
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContractGroup entity, int offset) {
        // Refills an existing instance from the same column positions as the constructor path
        // above.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberCount(cursor.getInt(offset + 2));
        entity.setIsSystemGroupCategory(cursor.getInt(offset + 3));
        entity.setMembers(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(ContractGroup entity, long rowId) {
        // The text key stays as set on the entity; the rowid SQLite reports for the insert is not
        // the key here.
        return entity.getGroupId();
    }

    @Override
    public String getKey(ContractGroup entity) {
        // Null-safe, unlike hasKey below, which needs a non-null entity.
        if (entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContractGroup entity) {
        // An entity whose groupId is still null counts as having no key.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
