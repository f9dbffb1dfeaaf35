/*
 * Supplies what IMDBHelper's Room database needs at run time: the open helper whose callback
 * creates, checks and opens the schema; the invalidation tracker over both tables; a way to empty
 * them; and the two DAOs, each built once on first use. Room calls createOpenHelper when the
 * database is first set up, and the DAO getters then share this database with each DAO.
 */
package com.cydetec.sdk.im.db.helper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cydetec.sdk.im.db.dao.ConvConfigDao;
import com.cydetec.sdk.im.db.dao.ConvConfigDao_Impl;
import com.cydetec.sdk.im.db.dao.TrackbackMsgReadDao;
import com.cydetec.sdk.im.db.dao.TrackbackMsgReadDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/** The code of IMDBHelper, in the form Room's processor writes (Room 2.2.5). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDBHelper_Impl extends IMDBHelper {
    // These fields are volatile so that a DAO built under the lock in its getter is seen fully
    // built by threads that read it without the lock.
    private volatile ConvConfigDao _convConfigDao;
    private volatile TrackbackMsgReadDao _trackbackMsgReadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version and must match @Database(version) in IMDBHelper.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ConvConfig` (`convId` INTEGER NOT NULL, `convConfigInfo` TEXT, `groupConvConfig` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`convId`))");
                // The key is (convid, msgid) in that order, which the validation below checks
                // through primary-key positions 1 and 2.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackMsgReadRecord` (`msgid` INTEGER NOT NULL, `convid` INTEGER NOT NULL, `ucId` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`convid`, `msgid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room stores the schema's identity hash in room_master_table and compares it with
                // the one passed below on each open, to detect a changed schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6e1f0a4b3d2e5f60718293a4b5c6d7e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ConvConfig`");
                _db.execSQL("DROP TABLE IF EXISTS `TrackMsgReadRecord`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open database for RoomDatabase and starts the tracking that lets
                // observers learn of changes to the two tables.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            // This is empty because there are no FTS tables or foreign keys to handle around a
            // migration.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of each table: each column's name, type, NOT NULL
                // setting and position in the primary key (0 for none).
                final HashMap<String, TableInfo.Column> _columnsConvConfig = new HashMap<String, TableInfo.Column>(4);
                _columnsConvConfig.put("convId", new TableInfo.Column("convId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConvConfig.put("convConfigInfo", new TableInfo.Column("convConfigInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConvConfig.put("groupConvConfig", new TableInfo.Column("groupConvConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConvConfig.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoConvConfig = new TableInfo("ConvConfig", _columnsConvConfig,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingConvConfig = TableInfo.read(_db, "ConvConfig");
                // On a mismatch, the first differing table fails the check, and Room throws
                // IllegalStateException carrying this text with the expected and found shapes.
                if (!_infoConvConfig.equals(_existingConvConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "ConvConfig(com.cydetec.sdk.im.db.table.ConvConfig).\n"
                            + " Expected:\n" + _infoConvConfig + "\n" + " Found:\n" + _existingConvConfig);
                }
                final HashMap<String, TableInfo.Column> _columnsTrack = new HashMap<String, TableInfo.Column>(4);
                // msgid is second in the key and convid first, matching PRIMARY KEY(`convid`,
                // `msgid`) above; swapping them would fail the check on every existing file.
                _columnsTrack.put("msgid", new TableInfo.Column("msgid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrack.put("convid", new TableInfo.Column("convid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrack.put("ucId", new TableInfo.Column("ucId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrack.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoTrack = new TableInfo("TrackMsgReadRecord", _columnsTrack,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingTrack = TableInfo.read(_db, "TrackMsgReadRecord");
                if (!_infoTrack.equals(_existingTrack)) {
                    return new RoomOpenHelper.ValidationResult(false, "TrackMsgReadRecord(com.cydetec.sdk.im.db.table.TrackMsgReadRecord).\n"
                            + " Expected:\n" + _infoTrack + "\n" + " Found:\n" + _existingTrack);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c6e1f0a4b3d2e5f60718293a4b5c6d7e", "0d9e8f7a6b5c4d3e2f1a0b9c8d7e6f5a");
        // The helper opens the file named by the builder, im_room_UCID.db, with the callback
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Neither table has FTS shadow tables or views, so both maps are empty and only ConvConfig
        // and TrackMsgReadRecord are watched.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ConvConfig", "TrackMsgReadRecord");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when the builder allowed main-thread queries, as buildDatabase
        // does.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so the tables are emptied together or not at
            // all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ConvConfig`");
            _db.execSQL("DELETE FROM `TrackMsgReadRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the WAL is checkpointed into the main file. VACUUM runs
            // only when no outer transaction is open, because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ConvConfigDao getConvConfigDao() {
        // Creation is lazy and double-checked: the first call builds the DAO under this database's
        // lock, and later calls return the same DAO without locking.
        if (_convConfigDao != null) {
            return _convConfigDao;
        }
        synchronized (this) {
            if (_convConfigDao == null) {
                _convConfigDao = new ConvConfigDao_Impl(this);
            }
            return _convConfigDao;
        }
    }

    @Override
    public TrackbackMsgReadDao getTrackbackMsgReadDao() {
        if (_trackbackMsgReadDao != null) {
            return _trackbackMsgReadDao;
        }
        synchronized (this) {
            if (_trackbackMsgReadDao == null) {
                _trackbackMsgReadDao = new TrackbackMsgReadDao_Impl(this);
            }
            return _trackbackMsgReadDao;
        }
    }
}
