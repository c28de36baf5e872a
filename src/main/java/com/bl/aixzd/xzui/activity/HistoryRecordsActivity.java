/*
 * Lists saved texts from AppDatabase, whose observed record list replaces the adapter's data on
 * every emission; tapping a row opens it and a child click deletes it.
 */
package com.bl.aixzd.xzui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.R;
import com.bl.aixzd.chat.adapter.rv.HistoryRecordAdapter;
import com.bl.aixzd.network.db.AppDatabase;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * The saved texts, the newest first: a row opens the text, its delete button removes it.
 */
public class HistoryRecordsActivity extends BaseActivity {

    private final HistoryRecordAdapter adapter = new HistoryRecordAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle("历史记录");
        setViewClickable(findViewById(R.id.m_back_iv), true);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, ShowHistoryRecordsActivity.class)
                .putExtra(ShowHistoryRecordsActivity.EXTRA_HISTORY_RECORD_KEY, (int) adapter.getItem(position).id)));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Deletes the stored row and drops it from the adapter at once, so the list changes
            // without waiting for the observer; any later emission then replaces the list with the
            // stored rows.
            AppDatabase.getInstance().delete(adapter.getItem(position).id);
            adapter.removeAt(position);
        });
        // Tied to this activity's lifecycle, so delivery pauses while the screen is stopped and
        // ends when it is destroyed.
        AppDatabase.getInstance().getAllRecords().observe(this, adapter::setNewInstance);
    }
}
