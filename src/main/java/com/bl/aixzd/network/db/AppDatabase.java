/*
 * Keeps saved texts in one SQLite table, history_record, and acts as its own DAO, since
 * historyRecordDao returns this same object. init must run once with a Context before getInstance
 * returns anything but null. Every public read and write is handed to TaskExecutor. The reads
 * return a MutableLiveData at once and fill it later by postValue with rows from the private query
 * helper, so callers must observe the result rather than read it straight away.
 */
package com.bl.aixzd.network.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bl.aixzd.account.TaskExecutor;
import com.bl.aixzd.network.db.HistoryRecordDb.HistoryRecord;
import com.bl.aixzd.network.db.HistoryRecordDb.HistoryRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: the saved texts (history_record). Reads and writes run off the
 * main thread.
 */
public class AppDatabase extends SQLiteOpenHelper implements HistoryRecordDao {

    private static AppDatabase instance;

    private AppDatabase(Context context) {
        super(context, "aixzd.db", null, 1);
    }

    public static void init(Context context) {
        // Keeps the application context so the static instance holds no Activity; a second call
        // replaces the instance.
        instance = new AppDatabase(context.getApplicationContext());
    }

    public static AppDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history_record (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public HistoryRecordDao historyRecordDao() {
        return this;
    }

    /** Saves the record, stamped now if it has no time. */
    public void insert(HistoryRecord record) {
        // The time is stamped on the caller's thread before the task is queued, so the record
        // carries it at once. Its id is set only after the queued insert has run, and it is -1
        // when SQLite's insert fails.
        if (record.time == 0) {
            record.time = System.currentTimeMillis();
        }
        TaskExecutor.getInstance().execute(() -> {
            ContentValues values = new ContentValues();
            values.put("content", record.content);
            values.put("time", record.time);
            record.id = getWritableDatabase().insert("history_record", null, values);
        });
    }

    @Override
    public LiveData<HistoryRecord> getRecordById(long id) {
        MutableLiveData<HistoryRecord> result = new MutableLiveData<>();
        TaskExecutor.getInstance().execute(() -> {
            // When no row has the id, nothing is posted, so observers receive no value at all
            // rather than null.
            List<HistoryRecord> records = query("id = ?", String.valueOf(id));
            if (!records.isEmpty()) {
                result.postValue(records.get(0));
            }
        });
        return result;
    }

    /** Every saved record, the newest first. */
    public LiveData<List<HistoryRecord>> getAllRecords() {
        MutableLiveData<List<HistoryRecord>> result = new MutableLiveData<>();
        TaskExecutor.getInstance().execute(() -> result.postValue(query(null)));
        return result;
    }

    public void delete(long id) {
        TaskExecutor.getInstance().execute(() -> getWritableDatabase().delete("history_record", "id = ?", new String[]{String.valueOf(id)}));
    }

    private List<HistoryRecord> query(String selection, String... args) {
        List<HistoryRecord> records = new ArrayList<>();
        // Sorting by id DESC gives newest first because AUTOINCREMENT ids only grow with each
        // insert.
        try (Cursor c = getReadableDatabase().query("history_record", new String[]{"id", "content", "time"},
                selection, args, null, null, "id DESC")) {
            while (c.moveToNext()) {
                HistoryRecord record = new HistoryRecord();
                record.id = c.getLong(0);
                record.content = c.getString(1);
                record.time = c.getLong(2);
                records.add(record);
            }
        }
        return records;
    }
}
