/*
 * Implements ContractGroupDao over a RoomDatabase. Three statement adapters hold the insert,
 * delete and update SQL and bind a ContractGroup's fields into them. One private query helper
 * turns a cursor into ContractGroup objects for both reads. Every write runs in its own
 * transaction, which commits only when the adapter call returns without throwing.
 */
package com.cydetec.sdk.chatui.component.contacts.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cydetec.sdk.chatui.component.contacts.db.table.ContractGroup;

import java.util.ArrayList;
import java.util.List;

/** The code of ContractGroupDao, in the form Room's processor writes (Room 2.2.5). */
@SuppressWarnings("unchecked")
public final class ContractGroupDao_Impl implements ContractGroupDao {
    private final RoomDatabase __db;
    /**
     * Shared by both insert methods; each statement binds the five columns in table order through
     * bindAll.
     */
    private final EntityInsertionAdapter<ContractGroup> __insertionAdapterOfContractGroup;
    private final EntityDeletionOrUpdateAdapter<ContractGroup> __deletionAdapterOfContractGroup;
    private final EntityDeletionOrUpdateAdapter<ContractGroup> __updateAdapterOfContractGroup;

    public ContractGroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContractGroup = new EntityInsertionAdapter<ContractGroup>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ContractGroup` (`groupId`,`groupName`,`memberCount`,`isSystemGroupCategory`,`members`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContractGroup value) {
                bindAll(stmt, value);
            }
        };
        this.__deletionAdapterOfContractGroup = new EntityDeletionOrUpdateAdapter<ContractGroup>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ContractGroup` WHERE `groupId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContractGroup value) {
                // Deletion needs only the primary key, so a ContractGroup with just groupId set
                // deletes the row.
                stmt.bindString(1, value.getGroupId());
            }
        };
        this.__updateAdapterOfContractGroup = new EntityDeletionOrUpdateAdapter<ContractGroup>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `ContractGroup` SET `groupId` = ?,`groupName` = ?,`memberCount` = ?,`isSystemGroupCategory` = ?,`members` = ? WHERE `groupId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContractGroup value) {
                bindAll(stmt, value);
                // Parameter 6 is the WHERE key. Since the same groupId is also written as
                // parameter 1, an update never moves a row to another id, and a group not yet
                // stored changes nothing.
                stmt.bindString(6, value.getGroupId());
            }
        };
    }

    /**
     * groupName and members are nullable columns and go through bindNull when absent, so
     * bindString is never handed null here; groupId is bound directly, matching its NOT NULL
     * column.
     */
    private static void bindAll(SupportSQLiteStatement stmt, ContractGroup value) {
        stmt.bindString(1, value.getGroupId());
        if (value.getGroupName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getGroupName());
        }
        stmt.bindLong(3, value.getMemberCount());
        stmt.bindLong(4, value.getIsSystemGroupCategory());
        if (value.members == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.members);
        }
    }

    @Override
    public List<ContractGroup> loadAll() {
        return query(RoomSQLiteQuery.acquire("select * from ContractGroup", 0));
    }

    @Override
    public ContractGroup getContractGroupById(String groupId) {
        // The acquire count is the number of ? placeholders, 1 here and 0 in loadAll.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from ContractGroup where groupId = ?", 1);
        if (groupId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, groupId);
        }
        List<ContractGroup> list = query(statement);
        // groupId is the primary key, so the list holds zero or one row; none gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<ContractGroup> query(RoomSQLiteQuery statement) {
        __db.assertNotSuspendingTransaction();
        // false: the cursor is used directly rather than copied; null: no cancellation signal.
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Indexes are looked up by name once per query, not per row, and throw if a column is
            // missing.
            final int idxId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            final int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            final int idxCount = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
            final int idxSystem = CursorUtil.getColumnIndexOrThrow(cursor, "isSystemGroupCategory");
            final int idxMembers = CursorUtil.getColumnIndexOrThrow(cursor, "members");
            final List<ContractGroup> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ContractGroup item = new ContractGroup();
                item.setGroupId(cursor.getString(idxId));
                item.setGroupName(cursor.getString(idxName));
                item.setMemberCount(cursor.getInt(idxCount));
                item.setIsSystemGroupCategory(cursor.getInt(idxSystem));
                item.members = cursor.getString(idxMembers);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            // Runs even when reading throws, closing the cursor and returning the statement to
            // Room's pool; it must not be used afterwards.
            statement.release();
        }
    }

    @Override
    public Long insert(ContractGroup group) {
        __db.assertNotSuspendingTransaction();
        // Begin, write, mark successful, end in finally: if the write throws, endTransaction runs
        // without the success mark and the change is rolled back.
        __db.beginTransaction();
        try {
            long result = __insertionAdapterOfContractGroup.insertAndReturnId(group);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(List<ContractGroup> groups) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All groups go in one transaction, so a failure on any row rolls back the whole list;
            // ids come back in the list's order.
            List<Long> result = __insertionAdapterOfContractGroup.insertAndReturnIdsList(groups);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(ContractGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int total = __updateAdapterOfContractGroup.handle(group);
            __db.setTransactionSuccessful();
            return total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(ContractGroup group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int total = __deletionAdapterOfContractGroup.handle(group);
            __db.setTransactionSuccessful();
            return total;
        } finally {
            __db.endTransaction();
        }
    }
}
