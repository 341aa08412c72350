/*
 * Buffers statistics logs as JSON strings in memory, moves them into a SQLite table on save, and
 * uploads the oldest rows through Statistics.AqueryGet on send. send calls save first, so cached
 * logs join the same round. The extra column remembers an earlier repeat answer, which gives such
 * a row one retry before it is deleted.
 */
package com.synerel.sdk.statistics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.synerel.sdk.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps logs in memory until save(), then in a SQLite table until they are uploaded. Each log is
 * the JSON of its param object.
 */
public class Get_DB_Strategy implements DataStrategyImpl {

    /** 上传结果，见 Statistics.AqueryGet.extra */
    private static final String RESULT_REPEAT = "repeat";
    /** 每次 send 最多上报的条数 */
    private static final int SEND_LIMIT = 50;

    /**
     * These names are used by both onCreate and the queries; an existing database keeps the table
     * it was created with, since onUpgrade changes nothing.
     */
    private static final String TABLE = "cp_log";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_EXTRA = "extra";

    /**
     * 一条待上报的日志
     */
    public static class LogDatas {
        public long id;
        /** 日志 JSON */
        public String data;
        /** 上次上报的结果，首次上报前为 null */
        public String extra;
    }

    /**
     * Logs serialized at cache time and waiting for save; every access holds this list's monitor.
     */
    private final List<String> mCache = new ArrayList<String>();
    private final LogDbHelper mDbHelper;
    private final Statistics.IUploader mUploader;
    private final Gson mGson = new Gson();

    public Get_DB_Strategy(Context context) {
        mDbHelper = new LogDbHelper(context);
        mUploader = new Statistics.AqueryGet(context);
    }

    @Override
    public void cache(Object log) {
        // Serializing here, outside the lock, fixes the content now, so later changes to the
        // passed object do not reach the stored JSON.
        String json = mGson.toJson(log);
        synchronized (mCache) {
            mCache.add(json);
        }
    }

    @Override
    public void save() {
        List<String> logs;
        synchronized (mCache) {
            if (mCache.isEmpty()) {
                return;
            }
            // Copy and clear under the lock, then insert outside it, so cache calls are not
            // blocked and their logs go into the next save.
            logs = new ArrayList<String>(mCache);
            mCache.clear();
        }
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // One transaction commits the batch once rather than per row; an exception before
        // setTransactionSuccessful rolls back every insert of this call.
        db.beginTransaction();
        try {
            for (String log : logs) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_DATA, log);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Uploads the oldest saved logs. A log is deleted once the server accepted or rejected it; a
     * "repeat" answer keeps it for one more try. A failed request stops this round and keeps the
     * rest.
     */
    @Override
    public void send() {
        save();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        List<LogDatas> logs = new ArrayList<LogDatas>();
        // Rows are ordered by the rising autoincrement id and limited to 50, so each call takes
        // the oldest ones; for example, 120 rows that are all accepted need three sends (50, 50,
        // 20).
        Cursor c = db.query(TABLE, new String[]{COLUMN_ID, COLUMN_DATA, COLUMN_EXTRA}, null, null, null, null,
                COLUMN_ID, String.valueOf(SEND_LIMIT));
        try {
            while (c.moveToNext()) {
                LogDatas log = new LogDatas();
                log.id = c.getLong(0);
                log.data = c.getString(1);
                log.extra = c.getString(2);
                logs.add(log);
            }
        } finally {
            c.close();
        }

        for (LogDatas log : logs) {
            String result;
            try {
                // Any exception from upload or extra ends the round at once, leaving this row and
                // the later ones in the table for the next send.
                result = mUploader.extra(mUploader.upload(log));
            } catch (Exception e) {
                return;
            }
            String[] whereArgs = new String[]{String.valueOf(log.id)};
            // On the first repeat, extra is still null, so the row is kept with extra set to
            // repeat; a second repeat finds log.extra equal and deletes the row. Any other result,
            // null included, deletes the row at once.
            if (RESULT_REPEAT.equals(result) && !RESULT_REPEAT.equals(log.extra)) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_EXTRA, result);
                db.update(TABLE, values, COLUMN_ID + " = ?", whereArgs);
            } else {
                db.delete(TABLE, COLUMN_ID + " = ?", whereArgs);
            }
        }
    }

    @Override
    public boolean empty() {
        synchronized (mCache) {
            if (!mCache.isEmpty()) {
                return false;
            }
        }
        // Returns true only when both the in-memory cache and the table hold nothing.
        return DatabaseUtils.queryNumEntries(mDbHelper.getReadableDatabase(), TABLE) == 0;
    }

    private static class LogDbHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "cp_statistics.db";
        private static final int DB_VERSION = 1;

        LogDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_DATA + " TEXT NOT NULL, " + COLUMN_EXTRA + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
