package com.bl.aixzd.network.db;

import androidx.lifecycle.LiveData;

/**
 * The saved texts: one row per save, in table history_record of AppDatabase.
 */
public final class HistoryRecordDb {

    public static class HistoryRecord {
        public long id;
        public String content;
        /** When it was saved, ms. */
        public long time;
    }

    public interface HistoryRecordDao {
        LiveData<HistoryRecord> getRecordById(long id);
    }
}
