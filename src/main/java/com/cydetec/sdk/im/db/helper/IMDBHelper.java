/*
 * Declares the Room database of the ConvConfig and TrackMsgReadRecord tables at schema version 1
 * and builds one database for each account.
 */
package com.cydetec.sdk.im.db.helper;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cydetec.sdk.im.db.dao.ConvConfigDao;
import com.cydetec.sdk.im.db.dao.TrackbackMsgReadDao;
import com.cydetec.sdk.im.db.table.ConvConfig;
import com.cydetec.sdk.im.db.table.TrackMsgReadRecord;

/** The Room database of an account's IM settings and read records (its code: IMDBHelper_Impl). */
@Database(entities = {ConvConfig.class, TrackMsgReadRecord.class}, version = 1, exportSchema = false)
public abstract class IMDBHelper extends RoomDatabase {

    public abstract ConvConfigDao getConvConfigDao();

    public abstract TrackbackMsgReadDao getTrackbackMsgReadDao();

    /** One file an account: im_room_UCID.db. */
    public static IMDBHelper buildDatabase(Context context, String userId) {
        // Main-thread queries are allowed, so its DAOs can be called from the UI thread. On a
        // version change with no migration, Room drops and recreates the tables, losing the stored
        // settings and read records.
        return Room.databaseBuilder(context.getApplicationContext(), IMDBHelper.class, "im_room_" + userId + ".db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }
}
