/*
 * Stores and reads TrackMsgReadRecord rows through Room. The rows are keyed by conversation id
 * (convid) and message id (msgid). The constructor builds three statement adapters on the given
 * RoomDatabase: an INSERT OR REPLACE inserter, plus a delete adapter and an update adapter that
 * both match rows on convid and msgid. Each write method runs one adapter call inside its own
 * transaction. The query method binds three arguments, copies cursor rows into a new list, then
 * closes the cursor and returns the statement to Room's pool. Each DAO method and each bind
 * callback first asks PatchProxy whether a hot patch replaces it, and if so returns the patched
 * result instead.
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

import com.cydetec.sdk.im.db.table.TrackMsgReadRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TrackbackMsgReadDao_Impl implements TrackbackMsgReadDao {
    /**
     * Static hook that PatchProxy consults; while no patch reports itself supported through it,
     * every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomDatabase __db;

    /**
     * Shared by all three insert overloads, so they all get the same replace-on-conflict
     * behaviour.
     */
    private final EntityInsertionAdapter<TrackMsgReadRecord> __insertionAdapterOfTrackMsgReadRecord;

    /**
     * Delete adapter: only the key fields of each passed record matter, because the DELETE's WHERE
     * clause uses just those.
     */
    private final EntityDeletionOrUpdateAdapter<TrackMsgReadRecord> __deletionAdapterOfTrackMsgReadRecord;

    private final EntityDeletionOrUpdateAdapter<TrackMsgReadRecord> __updateAdapterOfTrackMsgReadRecord;

    public TrackbackMsgReadDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrackMsgReadRecord = new EntityInsertionAdapter<TrackMsgReadRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // OR REPLACE makes a conflicting row be replaced rather than making the insert
                // fail. The column order here fixes bind indexes 1 to 4 in bind below.
                return "INSERT OR REPLACE INTO `TrackMsgReadRecord` (`msgid`,`convid`,`ucId`,`status`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrackMsgReadRecord value) {
                // If a patch handles binding, it must bind every placeholder itself, because this
                // body is skipped.
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 29844, new Class[]{SupportSQLiteStatement.class, TrackMsgReadRecord.class}, Void.TYPE).isSupported) {
                    return;
                }
                stmt.bindLong(1, value.getMsgid());
                stmt.bindLong(2, value.getConvid());
                // A null ucId is bound explicitly as SQL NULL instead of being passed to
                // bindString.
                if (value.getUcId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUcId());
                }
                stmt.bindLong(4, value.getStatus());
            }
        };
        this.__deletionAdapterOfTrackMsgReadRecord = new EntityDeletionOrUpdateAdapter<TrackMsgReadRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Only convid and msgid decide which row is removed; the ucId and status of the
                // passed record are ignored.
                return "DELETE FROM `TrackMsgReadRecord` WHERE `convid` = ? AND `msgid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrackMsgReadRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 29845, new Class[]{SupportSQLiteStatement.class, TrackMsgReadRecord.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Convid goes to index 1 and msgid to index 2, matching the placeholder order in
                // the WHERE clause.
                stmt.bindLong(1, value.getConvid());
                stmt.bindLong(2, value.getMsgid());
            }
        };
        this.__updateAdapterOfTrackMsgReadRecord = new EntityDeletionOrUpdateAdapter<TrackMsgReadRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // SET rewrites all four columns, including the key columns. The WHERE clause takes
                // its key from the same record, so this path updates the row with that key and
                // cannot move a row to a new key. OR ABORT aborts the statement on a constraint
                // conflict.
                return "UPDATE OR ABORT `TrackMsgReadRecord` SET `msgid` = ?,`convid` = ?,`ucId` = ?,`status` = ? WHERE `convid` = ? AND `msgid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TrackMsgReadRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 29846, new Class[]{SupportSQLiteStatement.class, TrackMsgReadRecord.class}, Void.TYPE).isSupported) {
                    return;
                }
                stmt.bindLong(1, value.getMsgid());
                stmt.bindLong(2, value.getConvid());
                if (value.getUcId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUcId());
                }
                stmt.bindLong(4, value.getStatus());
                // Indexes 5 and 6 fill the WHERE clause, again convid first and then msgid.
                stmt.bindLong(5, value.getConvid());
                stmt.bindLong(6, value.getMsgid());
            }
        };
    }

    @Override
    public Long insert(TrackMsgReadRecord obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29836, new Class[]{TrackMsgReadRecord.class}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // Room guard that rejects a blocking DAO call made while a suspending transaction is
        // active on this thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id reported for the insert, boxed into a Long.
            Long _result = __insertionAdapterOfTrackMsgReadRecord.insertAndReturnId(obj);
            // Marked successful only after the adapter returns. If it throws, endTransaction in
            // finally rolls the work back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Long[] insert(TrackMsgReadRecord... objs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objs}, this, changeQuickRedirect, false, 29837, new Class[]{TrackMsgReadRecord[].class}, Long[].class);
        if (proxyResult.isSupported) {
            return (Long[]) proxyResult.result;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Ids come back in the same order as the input array. All rows share one transaction,
            // so a failure on any record rolls back all of them.
            Long[] _result = __insertionAdapterOfTrackMsgReadRecord.insertAndReturnIdsArrayBox(objs);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(List<TrackMsgReadRecord> obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29838, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<Long>) proxyResult.result;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfTrackMsgReadRecord.insertAndReturnIdsList(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(TrackMsgReadRecord... objs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objs}, this, changeQuickRedirect, false, 29839, new Class[]{TrackMsgReadRecord[].class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        __db.assertNotSuspendingTransaction();
        // Counts affected rows. handleMultiple sums per-record results, so a record with no
        // matching row adds 0, and an empty array returns 0.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfTrackMsgReadRecord.handleMultiple(objs);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(List<TrackMsgReadRecord> obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29840, new Class[]{List.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __deletionAdapterOfTrackMsgReadRecord.handleMultiple(obj);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(TrackMsgReadRecord... objs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objs}, this, changeQuickRedirect, false, 29841, new Class[]{TrackMsgReadRecord[].class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Returns the number of rows actually changed, which can be less than the number of
            // records passed.
            _total += __updateAdapterOfTrackMsgReadRecord.handleMultiple(objs);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(List<TrackMsgReadRecord> obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 29842, new Class[]{List.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            _total += __updateAdapterOfTrackMsgReadRecord.handleMultiple(obj);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TrackMsgReadRecord> getMsgReadRecord(long msgId, long convId, String ucId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgId, convId, ucId}, this, changeQuickRedirect, false, 29843, new Class[]{long.class, long.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<TrackMsgReadRecord>) proxyResult.result;
        }
        // ucId is compared with =, so passing null binds NULL and matches no row, because NULL =
        // NULL is not true in SQL.
        final String _sql = "select * from TrackMsgReadRecord where msgid = ? and convid = ? and ucId = ?";
        // Takes a pooled statement sized for three arguments; it is handed back by release() in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, msgId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, convId);
        _argIndex = 3;
        if (ucId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ucId);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied and null means no cancellation signal. The query
        // runs outside any explicit transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the result set lacks one of the four expected columns, rather than
            // silently reading index -1.
            final int _cursorIndexOfMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid");
            final int _cursorIndexOfConvid = CursorUtil.getColumnIndexOrThrow(_cursor, "convid");
            final int _cursorIndexOfUcId = CursorUtil.getColumnIndexOrThrow(_cursor, "ucId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Sized to the row count. When no row matches, an empty list is returned, never null.
            final List<TrackMsgReadRecord> _result = new ArrayList<TrackMsgReadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrackMsgReadRecord _item;
                _item = new TrackMsgReadRecord();
                final long _tmpMsgid;
                _tmpMsgid = _cursor.getLong(_cursorIndexOfMsgid);
                _item.setMsgid(_tmpMsgid);
                final long _tmpConvid;
                _tmpConvid = _cursor.getLong(_cursorIndexOfConvid);
                _item.setConvid(_tmpConvid);
                final String _tmpUcId;
                _tmpUcId = _cursor.getString(_cursorIndexOfUcId);
                _item.setUcId(_tmpUcId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
