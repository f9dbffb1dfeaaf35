/*
 * Runs ConvConfigDao's three operations on the Room database. Two adapters, built once in the
 * constructor, hold the insert and delete statements and bind an entity's fields to them. Each
 * write runs in its own transaction, and the lookup maps a cursor row back to a ConvConfig. Every
 * method needs the database to be open.
 */
package com.cydetec.sdk.im.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cydetec.sdk.im.db.table.ConvConfig;

/** The code of ConvConfigDao, in the form Room's processor writes (Room 2.2.5). */
@SuppressWarnings("unchecked")
public final class ConvConfigDao_Impl implements ConvConfigDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ConvConfig> __insertionAdapterOfConvConfig;
    private final EntityDeletionOrUpdateAdapter<ConvConfig> __deletionAdapterOfConvConfig;

    public ConvConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConvConfig = new EntityInsertionAdapter<ConvConfig>(__db) {
            @Override
            public String createQuery() {
                // The column order here sets bind indexes 1 to 4 in bind below.
                return "INSERT OR REPLACE INTO `ConvConfig` (`convId`,`convConfigInfo`,`groupConvConfig`,`updateTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConvConfig value) {
                stmt.bindLong(1, value.getConvId());
                // The two text columns may be null, so a null field is bound as SQL NULL instead
                // of being passed to bindString.
                if (value.getConvConfigInfo() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getConvConfigInfo());
                }
                if (value.getGroupConvConfig() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGroupConvConfig());
                }
                stmt.bindLong(4, value.getUpdateTime());
            }
        };
        this.__deletionAdapterOfConvConfig = new EntityDeletionOrUpdateAdapter<ConvConfig>(__db) {
            @Override
            public String createQuery() {
                // Only the primary key matters for deletion; the other fields of the passed
                // objects are ignored.
                return "DELETE FROM `ConvConfig` WHERE `convId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConvConfig value) {
                stmt.bindLong(1, value.getConvId());
            }
        };
    }

    @Override
    public Long insert(ConvConfig obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Because convId is a single INTEGER PRIMARY KEY, it is SQLite's rowid, so the
            // returned id equals convId. For example, inserting convId 42 returns 42 whether or
            // not row 42 already existed.
            long _result = __insertionAdapterOfConvConfig.insertAndReturnId(obj);
            // Without this mark, endTransaction rolls the write back, which is also what happens
            // when the insert throws.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(ConvConfig... objs) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once for each object and adds up the rows removed. A
            // convId that is not in the table adds 0, so deleting ids 5 and 9 when only 5 is
            // stored returns 1.
            _total += __deletionAdapterOfConvConfig.handleMultiple(objs);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ConvConfig getConvConfig(long convId) {
        final String _sql = "select * from ConvConfig where convId = ?";
        // The statement comes from Room's pool, sized for one bound argument, and is handed back
        // by release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, convId);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory; null means there is no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws IllegalArgumentException if the table lacks the column, rather than reading a
            // wrong index.
            final int _cursorIndexOfConvId = CursorUtil.getColumnIndexOrThrow(_cursor, "convId");
            final int _cursorIndexOfConvConfigInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "convConfigInfo");
            final int _cursorIndexOfGroupConvConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "groupConvConfig");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final ConvConfig _result;
            // convId is the primary key, so at most one row comes back; when there is none, the
            // result is null.
            if (_cursor.moveToFirst()) {
                _result = new ConvConfig();
                _result.setConvId(_cursor.getLong(_cursorIndexOfConvId));
                _result.setConvConfigInfo(_cursor.getString(_cursorIndexOfConvConfigInfo));
                _result.setGroupConvConfig(_cursor.getString(_cursorIndexOfGroupConvConfig));
                _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
