/*
 * Defines the SQLite schema for the upload store: one table of records, with an index on type and
 * upload state. LJQDbUtils owns the only instance. Raising DB_VERSION runs onUpgrade on existing
 * installs.
 */
package com.ke.httpserver.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The data upload SDK's store: one table of records waiting to be uploaded, by type.
 */
class LJQDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "ljq_dig.db";
    static final int DB_VERSION = 1;
    static final String TABLE = "ljq_info";
    static final String COL_ID = "_id";
    static final String COL_TYPE = "type";
    static final String COL_TIMESTAMP = "timestamp";
    static final String COL_RECORD_TAG = "record_tag";
    static final String COL_IS_UPLOAD = "is_upload";
    static final String COL_SID = "sid";
    static final String COL_LIST_JSON = "list_json";
    static final String COL_S3_FILE_PATH = "s3filepath";

    LJQDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TYPE + " TEXT NOT NULL, "
                + COL_TIMESTAMP + " INTEGER, "
                + COL_RECORD_TAG + " TEXT, "
                + COL_IS_UPLOAD + " INTEGER DEFAULT 0, "
                + COL_SID + " TEXT, "
                + COL_LIST_JSON + " TEXT, "
                + COL_S3_FILE_PATH + " TEXT)");
        // The upload query filters on both type and is_upload, so this composite index serves it
        // without a table scan.
        db.execSQL("CREATE INDEX ljq_info_type ON " + TABLE + " (" + COL_TYPE + ", " + COL_IS_UPLOAD + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with every pending record, then rebuilds the current
        // schema; nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
