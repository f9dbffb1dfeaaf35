/*
 * Declares the reads and writes of the ConvConfig table, which is keyed by convId.
 */
package com.cydetec.sdk.im.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cydetec.sdk.im.db.table.ConvConfig;

/** Room DAO of the conversations' settings (its code: ConvConfigDao_Impl). */
@Dao
public interface ConvConfigDao {
    /**
     * A row with the same convId is replaced rather than kept alongside the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(ConvConfig obj);

    @Delete
    int delete(ConvConfig... objs);

    /**
     * Returns null when no row has this convId.
     */
    @Query("select * from ConvConfig where convId = ?")
    ConvConfig getConvConfig(long convId);
}
