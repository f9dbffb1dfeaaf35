package com.cydetec.sdk.chatui.component.contacts.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.cydetec.sdk.chatui.component.contacts.db.table.FollowMember;

import java.util.List;

/** Room DAO of the users under follow tags (its code: FollowMemberDao_Impl). */
@Dao
public interface FollowMemberDao {
    @Query("select * from FollowMember where tagId = ?")
    List<FollowMember> getMembersByTagId(int tagId);
}
