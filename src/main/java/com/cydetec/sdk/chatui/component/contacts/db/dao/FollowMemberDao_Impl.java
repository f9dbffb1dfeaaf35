/*
 * Reads the FollowMember rows of one tag with a single bound query and maps each row to a
 * FollowMember; it has no writes.
 */
package com.cydetec.sdk.chatui.component.contacts.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.cydetec.sdk.chatui.component.contacts.db.table.FollowMember;

import java.util.ArrayList;
import java.util.List;

/** The code of FollowMemberDao, in the form Room's processor writes (Room 2.2.5). */
public final class FollowMemberDao_Impl implements FollowMemberDao {
    private final RoomDatabase __db;

    public FollowMemberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<FollowMember> getMembersByTagId(int tagId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from FollowMember where tagId = ?", 1);
        // tagId is an int, so it is bound with bindLong and needs no null branch.
        statement.bindLong(1, tagId);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Columns are resolved by name once; a missing column throws before any row is read.
            final int idxTag = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
            final int idxUcId = CursorUtil.getColumnIndexOrThrow(cursor, "ucId");
            final List<FollowMember> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FollowMember item = new FollowMember();
                item.setTagId(cursor.getInt(idxTag));
                item.setUcId(cursor.getString(idxUcId));
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping throws.
            cursor.close();
            statement.release();
        }
    }
}
