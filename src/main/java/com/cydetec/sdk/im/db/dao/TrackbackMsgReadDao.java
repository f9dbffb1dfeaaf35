/*
 * Declares the reads and writes of the read records of tracked messages, with single, varargs and
 * list forms of insert, delete and update.
 */
package com.cydetec.sdk.im.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cydetec.sdk.im.db.table.TrackMsgReadRecord;

import java.util.List;

/** Room DAO of the read records of tracked messages (its code: TrackbackMsgReadDao_Impl). */
@Dao
public interface TrackbackMsgReadDao {
    /**
     * The table's key is (convid, msgid), so a record for the same message in the same
     * conversation replaces the old one, whatever its ucId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(TrackMsgReadRecord obj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long[] insert(TrackMsgReadRecord... objs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<TrackMsgReadRecord> obj);

    @Delete
    int delete(TrackMsgReadRecord... objs);

    @Delete
    int delete(List<TrackMsgReadRecord> obj);

    @Update
    int update(TrackMsgReadRecord... objs);

    @Update
    int update(List<TrackMsgReadRecord> obj);

    /**
     * Returns an empty list, not null, when no row matches all three values.
     */
    @Query("select * from TrackMsgReadRecord where msgid = ? and convid = ? and ucId = ?")
    List<TrackMsgReadRecord> getMsgReadRecord(long msgId, long convId, String ucId);
}
