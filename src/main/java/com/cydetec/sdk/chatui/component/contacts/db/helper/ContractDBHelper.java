/*
 * Declares the contacts Room database of three tables at schema version 1 and builds one database
 * file per account.
 */
package com.cydetec.sdk.chatui.component.contacts.db.helper;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cydetec.sdk.chatui.component.contacts.db.dao.ContractGroupDao;
import com.cydetec.sdk.chatui.component.contacts.db.dao.FollowMemberDao;
import com.cydetec.sdk.chatui.component.contacts.db.table.ContractGroup;
import com.cydetec.sdk.chatui.component.contacts.db.table.FollowMember;
import com.cydetec.sdk.chatui.component.contacts.db.table.FollowTag;

/** The Room database of an account's contacts (its code: ContractDBHelper_Impl). */
@Database(entities = {ContractGroup.class, FollowTag.class, FollowMember.class}, version = 1, exportSchema = false)
public abstract class ContractDBHelper extends RoomDatabase {

    public abstract ContractGroupDao getContractGroupDao();

    public abstract FollowMemberDao getFollowMemberDao();

    /** One file an account: contacts_UCID.db (contacts_debug_UCID.db against the test server). */
    public static ContractDBHelper buildDatabase(Context context, String userId, boolean isDebug) {
        // For userId u1 this gives contacts_u1.db, or contacts_debug_u1.db with isDebug, so the
        // two servers' data never share a file.
        String name = "contacts_" + (isDebug ? "debug_" : "") + userId + ".db";
        // The application context is used rather than the caller's. Main-thread queries are
        // allowed. A version mismatch without a migration drops and recreates the tables, losing
        // what was stored.
        return Room.databaseBuilder(context.getApplicationContext(), ContractDBHelper.class, name)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }
}
