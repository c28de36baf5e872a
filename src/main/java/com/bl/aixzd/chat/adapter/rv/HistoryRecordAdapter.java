/*
 * Shows a load-more-capable list of saved history records, each with its text and a formatted
 * timestamp. The delete button in every row is registered as a child click view, so the adapter's
 * child-click listener receives its taps.
 */
package com.bl.aixzd.chat.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bl.aixzd.R;
import com.bl.aixzd.network.db.HistoryRecordDb;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryRecordAdapter extends BaseQuickAdapter<HistoryRecordDb.HistoryRecord, HistoryRecordAdapter.HistoryViewHolder> implements LoadMoreModule {

    /**
     * A single formatter and a single Date are shared by all rows to avoid allocating one per
     * bind. convert overwrites the Date each time, so binds must run one at a time.
     */
    private SimpleDateFormat dateFormat;
    private Date date;

    public HistoryRecordAdapter() {
        super(R.layout.item_history_records);
        // Uses the default locale, with three spaces between the date and the time.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
        date = new Date();
        addChildClickViewIds(R.id.item_history_delete);
    }

    @Override
    protected void convert(@NonNull HistoryViewHolder holder, HistoryRecordDb.HistoryRecord historyRecord) {
        TextView contentView = holder.getView(R.id.item_history_content);
        TextView timeView = holder.getView(R.id.item_history_time);
        contentView.setText(historyRecord.content);
        // The record's time is applied as epoch milliseconds.
        date.setTime(historyRecord.time);
        timeView.setText(dateFormat.format(date));
    }

    static class HistoryViewHolder extends BaseViewHolder {

        public HistoryViewHolder(@NonNull View view) {
            super(view);
        }

    }

}
