/*
 * Supplies what Room needs to open the contacts database. The open helper's delegate creates,
 * drops and validates the tables, and the invalidation tracker watches the three tables. It also
 * provides clearAllTables and the two DAOs, each made once on first request and then reused. Room
 * calls createOpenHelper while the database is built; the delegate's methods then run as the file
 * is first created, opened or migrated.
 */
package com.cydetec.sdk.chatui.component.contacts.db.helper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cydetec.sdk.chatui.component.contacts.db.dao.ContractGroupDao;
import com.cydetec.sdk.chatui.component.contacts.db.dao.ContractGroupDao_Impl;
import com.cydetec.sdk.chatui.component.contacts.db.dao.FollowMemberDao;
import com.cydetec.sdk.chatui.component.contacts.db.dao.FollowMemberDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/** The code of ContractDBHelper, in the form Room's processor writes (Room 2.2.5). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContractDBHelper_Impl extends ContractDBHelper {
    // volatile so the unlocked check in the getters sees a DAO fully built by another thread.
    private volatile ContractGroupDao _contractGroupDao;
    private volatile FollowMemberDao _followMemberDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version and must equal the @Database version; the identity strings
        // passed last are compared with the one stored in room_master_table to tell whether the
        // file matches this schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ContractGroup` (`groupId` TEXT NOT NULL, `groupName` TEXT, `memberCount` INTEGER NOT NULL, `isSystemGroupCategory` INTEGER NOT NULL, `members` TEXT, PRIMARY KEY(`groupId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FollowTag` (`tagId` INTEGER NOT NULL, `tag` TEXT, PRIMARY KEY(`tagId`))");
                // The composite key lets one user sit under many tags, but only once per tag.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FollowMember` (`tagId` INTEGER NOT NULL, `ucId` TEXT NOT NULL, PRIMARY KEY(`tagId`, `ucId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity so later opens can compare it with this code's.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a1d3c7e9b2f4a6c8e0d1b3f5a7c9e2d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when the destructive fallback recreates the database; createAllTables then
                // builds the tables again.
                _db.execSQL("DROP TABLE IF EXISTS `ContractGroup`");
                _db.execSQL("DROP TABLE IF EXISTS `FollowTag`");
                _db.execSQL("DROP TABLE IF EXISTS `FollowMember`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the opened database for RoomDatabase and starts change tracking on this
                // connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of ContractGroup (column types, NOT NULL flags, and
                // groupId as primary key position 1) and compares it with the table read from the
                // file; a difference returns a failed result whose message shows both.
                final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(5);
                columns.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("memberCount", new TableInfo.Column("memberCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("isSystemGroupCategory", new TableInfo.Column("isSystemGroupCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo expected = new TableInfo("ContractGroup", columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo existing = TableInfo.read(_db, "ContractGroup");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "ContractGroup(com.cydetec.sdk.chatui.component.contacts.db.table.ContractGroup).\n"
                            + " Expected:\n" + expected + "\n" + " Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5a1d3c7e9b2f4a6c8e0d1b3f5a7c9e2d", "7e5c3a1f9d8b6e4c2a0f8e6d4c2b0a9f");
        // The name from the builder (contacts_...db) names the SQLite file that the configured
        // factory opens.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        // Observers are told of writes to any of these three tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ContractGroup", "FollowTag", "FollowMember");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, even though buildDatabase allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ContractGroup`");
            _db.execSQL("DELETE FROM `FollowTag`");
            _db.execSQL("DELETE FROM `FollowMember`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the deletes commit, a full WAL checkpoint writes them into the main file, and
            // VACUUM runs only outside a transaction, where SQLite allows it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ContractGroupDao getContractGroupDao() {
        // Double-checked: the common path reads the volatile field without locking, and the
        // synchronized block makes sure only one DAO is ever created.
        if (_contractGroupDao != null) {
            return _contractGroupDao;
        }
        synchronized (this) {
            if (_contractGroupDao == null) {
                _contractGroupDao = new ContractGroupDao_Impl(this);
            }
            return _contractGroupDao;
        }
    }

    @Override
    public FollowMemberDao getFollowMemberDao() {
        if (_followMemberDao != null) {
            return _followMemberDao;
        }
        synchronized (this) {
            if (_followMemberDao == null) {
                _followMemberDao = new FollowMemberDao_Impl(this);
            }
            return _followMemberDao;
        }
    }
}
