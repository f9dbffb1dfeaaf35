/*
 * Wraps the store in static methods that all lock the class monitor, so inserts, reads, flag
 * updates, deletes and trimming never run at once. Each call reaches the database through db(),
 * which needs the context that LJQUploadUtils.init stores. Uploaders read a batch with
 * getUploadDataByType, post it, then mark the rows through updateUploadFlagById or remove them
 * with deleteLJQInfos. Trimming runs on a single background thread and still takes the same lock.
 */
package com.ke.httpserver.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ke.httpserver.LJQTools;
import com.ke.httpserver.bean.LJQDBBean;
import com.ke.httpserver.upload.LJQUploadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the records waiting for upload (SQLite, in the app's database folder). Before
 * LJQUploadUtils.init there is no store: reads are empty and writes are dropped.
 */
public class LJQDbUtils {
    /** At most this many records of one type are read for one upload. */
    public static final int MAX_UPLOAD_ROWS = 50;
    /** Records beyond this many are dropped, the oldest first. */
    public static final int MAX_STORED_ROWS = 2000;

    /**
     * Rebuilt whenever the app context object changes, so a second init with a different context
     * opens a fresh helper.
     */
    private static LJQDbHelper sHelper;
    private static Context sHelperContext;
    /**
     * Single thread, so trim requests queue one behind another rather than piling up in parallel.
     */
    private static final ExecutorService CLEANER = Executors.newSingleThreadExecutor();

    private static synchronized SQLiteDatabase db() {
        Context context = LJQUploadUtils.getAppContext();
        if (context == null) {
            return null;
        }
        // Identity comparison: an equal but distinct context still counts as a change.
        if (sHelper == null || sHelperContext != context) {
            sHelper = new LJQDbHelper(context);
            sHelperContext = context;
        }
        return sHelper.getWritableDatabase();
    }

    /** Stores a record; its id is set and returned (-1 when there is no store). */
    public static synchronized long insertLJQInfo(LJQDBBean bean) {
        SQLiteDatabase db = db();
        if (db == null || bean == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(LJQDbHelper.COL_TYPE, bean.type);
        values.put(LJQDbHelper.COL_TIMESTAMP, bean.timestamp);
        values.put(LJQDbHelper.COL_RECORD_TAG, bean.recordTag);
        values.put(LJQDbHelper.COL_IS_UPLOAD, bean.isUpload);
        values.put(LJQDbHelper.COL_SID, bean.sid);
        values.put(LJQDbHelper.COL_LIST_JSON, bean.listJson);
        values.put(LJQDbHelper.COL_S3_FILE_PATH, bean.s3filepath);
        // SQLiteDatabase.insert also returns -1 when the insert fails, so the bean's id is -1 in
        // that case too.
        bean.id = db.insert(LJQDbHelper.TABLE, null, values);
        return bean.id;
    }

    /** The records of type not uploaded yet (new or failed), oldest first, at most MAX_UPLOAD_ROWS. */
    public static synchronized List<LJQDBBean> getUploadDataByType(String type) {
        // Rows flagged failed (-1) or new (0) both match, since only the finished flag is
        // excluded; ascending ids give oldest first.
        return query(LJQDbHelper.COL_TYPE + " = ? AND " + LJQDbHelper.COL_IS_UPLOAD + " != ?",
                new String[]{type, String.valueOf(LJQDBBean.UPLOAD_FINISHED)}, String.valueOf(MAX_UPLOAD_ROWS));
    }

    /** Every record of type, newest first, whatever its upload state. */
    public static synchronized List<LJQDBBean> getAllDataByType(String type) {
        return query(LJQDbHelper.COL_TYPE + " = ?", new String[]{type}, null, LJQDbHelper.COL_ID + " DESC");
    }

    private static List<LJQDBBean> query(String where, String[] args, String limit) {
        return query(where, args, limit, LJQDbHelper.COL_ID + " ASC");
    }

    /**
     * Not synchronized itself; it runs only inside the synchronized public readers, which already
     * hold the lock.
     */
    private static List<LJQDBBean> query(String where, String[] args, String limit, String order) {
        List<LJQDBBean> list = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return list;
        }
        Cursor c = db.query(LJQDbHelper.TABLE, null, where, args, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                LJQDBBean bean = new LJQDBBean();
                // getColumnIndexOrThrow throws if a column is missing, so a schema change that
                // drops a column fails here instead of reading garbage.
                bean.id = c.getLong(c.getColumnIndexOrThrow(LJQDbHelper.COL_ID));
                bean.type = c.getString(c.getColumnIndexOrThrow(LJQDbHelper.COL_TYPE));
                bean.timestamp = c.getLong(c.getColumnIndexOrThrow(LJQDbHelper.COL_TIMESTAMP));
                bean.recordTag = c.getString(c.getColumnIndexOrThrow(LJQDbHelper.COL_RECORD_TAG));
                bean.isUpload = c.getInt(c.getColumnIndexOrThrow(LJQDbHelper.COL_IS_UPLOAD));
                bean.sid = c.getString(c.getColumnIndexOrThrow(LJQDbHelper.COL_SID));
                bean.listJson = c.getString(c.getColumnIndexOrThrow(LJQDbHelper.COL_LIST_JSON));
                bean.s3filepath = c.getString(c.getColumnIndexOrThrow(LJQDbHelper.COL_S3_FILE_PATH));
                list.add(bean);
            }
        } finally {
            // Closed in finally so a failed column lookup still releases the cursor.
            c.close();
        }
        return list;
    }

    /**
     * Each id gets its own UPDATE outside a transaction, so a failure partway leaves earlier ids
     * changed. A row changes only if both type and id match, so ids of another type are skipped,
     * and an empty array does nothing.
     */
    public static synchronized void updateUploadFlagById(String type, long[] ids, int flag) {
        SQLiteDatabase db = db();
        if (db == null || ids == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(LJQDbHelper.COL_IS_UPLOAD, flag);
        for (long id : ids) {
            db.update(LJQDbHelper.TABLE, values, LJQDbHelper.COL_TYPE + " = ? AND " + LJQDbHelper.COL_ID + " = ?",
                    new String[]{type, String.valueOf(id)});
        }
    }

    /**
     * Same matching as updateUploadFlagById: an id deletes only a row of the given type, one
     * statement per id.
     */
    public static synchronized void deleteLJQInfos(String type, long[] ids) {
        SQLiteDatabase db = db();
        if (db == null || ids == null) {
            return;
        }
        for (long id : ids) {
            db.delete(LJQDbHelper.TABLE, LJQDbHelper.COL_TYPE + " = ? AND " + LJQDbHelper.COL_ID + " = ?",
                    new String[]{type, String.valueOf(id)});
        }
    }

    /** Drops the oldest records above MAX_STORED_ROWS, off the calling thread. */
    public static void asyncClearOverMaxThresholdData() {
        CLEANER.execute(new Runnable() {
            @Override
            public void run() {
                clearOverMaxThresholdData();
            }
        });
    }

    /**
     * Also reachable directly within the package, where it runs on the caller's thread under the
     * class lock.
     */
    static synchronized void clearOverMaxThresholdData() {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        try {
            // Trims across all types together by keeping the highest ids. With 2100 rows holding
            // ids 1 to 2100, the subquery keeps 101 to 2100 and ids 1 to 100 are deleted.
            db.execSQL("DELETE FROM " + LJQDbHelper.TABLE + " WHERE " + LJQDbHelper.COL_ID + " NOT IN (SELECT "
                    + LJQDbHelper.COL_ID + " FROM " + LJQDbHelper.TABLE + " ORDER BY " + LJQDbHelper.COL_ID
                    + " DESC LIMIT ?)", new Object[]{MAX_STORED_ROWS});
        } catch (Throwable t) {
            // A failed trim is only logged, because it runs on the cleaner thread where nothing
            // could catch it.
            LJQTools.w("clearOverMaxThresholdData exception: %s", t.toString());
        }
    }
}
