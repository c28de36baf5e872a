/*
 * Lists the prompt strings of R.array.ai_draw_curses; tapping one returns it to the caller and
 * closes the screen.
 */
package com.bl.aixzd.xzui.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * The prompt book: a chosen prompt goes back to the drawing form (result 1, "TEXT").
 */
public class AIDrawCursesActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_list;
    }

    @Override
    protected void initView() {
        initTitle(getString(R.string.ai_draw_curses));
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        String[] curses = getResources().getStringArray(R.array.ai_draw_curses);
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_ai_draw_text, curses));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The result code is 1, not RESULT_OK, so the caller must test for 1; position indexes
            // curses directly because the adapter shows that same array in order.
            setResult(1, new Intent().putExtra("TEXT", curses[position]));
            finish();
        });
    }
}
