/*
 * Keeps dig submissions in a SQLite table until upload, one row per submission with its policy,
 * JSON params and JSON events. A single instance is shared and every public method locks it, so
 * the helper and the retry buffer are never used from two threads at once. Before init, saves fall
 * back to the buffer, queries return nothing and deletes do nothing. Rows are read per policy,
 * oldest first, and removed by id.
 */
package com.cydetec.common.dig;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传埋点的本地缓存（SQLite），每次提交一行：上报策略、公共参数和事件列表（JSON）。
 * 写库失败的提交留在内存中，由 saveDiffDataInBuffer 重写。
 */
public class DbCache {
    private static final String TAG = "DbCache";
    private static final String DB_NAME = "dig_cache.db";
    private static final String TABLE = "dig_events";
    private static final DbCache INSTANCE = new DbCache();

    private final Gson mGson = new Gson();
    /**
     * Submissions whose insert failed, kept only in memory until saveDiffDataInBuffer writes them.
     */
    private final List<DataWrapper> mBuffer = new ArrayList<>();
    private SQLiteOpenHelper mHelper;

    public interface SaveDiffDataListener {
        void onSaveDataSuccess();

        void onSaveDataError();
    }

    /**
     * 一行缓存
     */
    public static class Row {
        public final long id;
        public final String params;
        public final String events;

        Row(long id, String params, String events) {
            this.id = id;
            this.params = params;
            this.events = events;
        }
    }

    public static DbCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Repeated init calls keep the first helper; the application context keeps an activity
        // from being held.
        if (mHelper != null) {
            return;
        }
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, policy INTEGER NOT NULL, params TEXT, events TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void saveAllData(DataWrapper dataWrapper) {
        // Null or empty submissions are dropped, neither stored nor buffered.
        if (dataWrapper == null || dataWrapper.mPrivateData == null || dataWrapper.mPrivateData.isEmpty()) {
            return;
        }
        if (!insert(dataWrapper)) {
            mBuffer.add(dataWrapper);
        }
    }

    /**
     * 把内存中尚未写入数据库的提交写入
     */
    public synchronized void saveDiffDataInBuffer(SaveDiffDataListener listener) {
        // Copying and clearing before the loop lets each failed submission be added back exactly
        // once.
        List<DataWrapper> pending = new ArrayList<>(mBuffer);
        mBuffer.clear();
        boolean ok = true;
        for (DataWrapper wrapper : pending) {
            if (!insert(wrapper)) {
                mBuffer.add(wrapper);
                ok = false;
            }
        }
        if (listener != null) {
            // Success is also reported when the buffer was empty; one failure among many reports
            // an error.
            if (ok) {
                listener.onSaveDataSuccess();
            } else {
                listener.onSaveDataError();
            }
        }
    }

    private boolean insert(DataWrapper wrapper) {
        if (mHelper == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("policy", wrapper.mUpLoadPolicy);
            // Missing params are stored as SQL NULL; events always hold JSON, as the column is NOT
            // NULL.
            values.put("params", wrapper.mDigParams == null ? null : mGson.toJson(wrapper.mDigParams));
            values.put("events", mGson.toJson(wrapper.mPrivateData));
            // The database is opened lazily here; insert returns -1 on failure, which, like a
            // thrown RuntimeException, makes the caller buffer the submission.
            return mHelper.getWritableDatabase().insert(TABLE, null, values) != -1;
        } catch (RuntimeException e) {
            DigLog.release_w(TAG, "insert failed:" + e);
            return false;
        }
    }

    /**
     * 某上报策略下最早的 limit 行
     */
    public synchronized List<Row> query(int policy, int limit) {
        List<Row> rows = new ArrayList<>();
        if (mHelper == null) {
            return rows;
        }
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"_id", "params", "events"},
                "policy = ?", new String[]{String.valueOf(policy)}, null, null, "_id ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                rows.add(new Row(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (RuntimeException e) {
            // A failed query is logged and returns the rows read so far.
            DigLog.release_w(TAG, "query failed:" + e);
        }
        return rows;
    }

    public synchronized void delete(List<Row> rows) {
        if (mHelper == null || rows.isEmpty()) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        for (Row row : rows) {
            // One delete per id; ids no longer in the table are passed over without error.
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(row.id)});
        }
    }
}
