/*
 * Declares the queries and writes Room runs on the ContractGroup table, keyed by groupId.
 */
package com.cydetec.sdk.chatui.component.contacts.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cydetec.sdk.chatui.component.contacts.db.table.ContractGroup;

import java.util.List;

/** Room DAO of the stored contact groups (its code: ContractGroupDao_Impl). */
@Dao
public interface ContractGroupDao {
    @Query("select * from ContractGroup")
    List<ContractGroup> loadAll();

    @Query("select * from ContractGroup where groupId = ?")
    ContractGroup getContractGroupById(String groupId);

    /**
     * REPLACE: inserting a groupId already stored overwrites that row instead of failing; both
     * insert forms return the new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(ContractGroup group);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<ContractGroup> groups);

    /**
     * Matches by groupId and returns the number of rows changed, 0 when none has it.
     */
    @Update
    int update(ContractGroup group);

    @Delete
    int delete(ContractGroup group);
}
