/*
 * Filters the cached creation templates as the user types and opens the tapped one. Each text
 * change rebuilds the matches and the list rows together. open picks the target screen from the
 * template's promptId.
 */
package com.bl.aixzd.xzui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bl.aixzd.R;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the creation templates by title and description; a result opens as it does in its
 * category list.
 */
public class AggregateSearchActivity extends BaseActivity {

    /**
     * Kept in step with adapter by search, which clears and fills both at once, so row i of the
     * list always stands for found.get(i).
     */
    private final List<SortInfo> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_list;
    }

    @Override
    protected void initView() {
        initTitle(getString(R.string.ai_draw_search));
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        EditText input = findViewById(R.id.input_et);
        input.setVisibility(View.VISIBLE);
        adapter = new ArrayAdapter<>(this, R.layout.item_ai_draw_text);
        ListView list = findViewById(R.id.list_view);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(found.get(position)));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    /**
     * Clears first, so an empty or whitespace-only query (trimmed to "") shows no rows rather than
     * every template.
     */
    private void search(String query) {
        found.clear();
        adapter.clear();
        if (query.isEmpty()) return;
        for (SortInfo sort : SortInfoManager.getInstance().getSorts()) {
            // A plain case-sensitive substring test on either field: query "ab" matches a title
            // "xaby" but not "AB".
            if (sort.title.contains(query) || sort.content.contains(query)) {
                found.add(sort);
                adapter.add(sort.title + "\n" + sort.content);
            }
        }
    }

    private void open(SortInfo sort) {
        Intent intent = new Intent();
        // Comparing from the literal sends a null promptId to the creation branch instead of
        // failing; "-1" and "-2" open the drawing screens with no extras, so AIDrawActivity starts
        // on its first tab with no drawing.
        if ("-1".equals(sort.promptId)) {
            intent.setClass(this, AIDrawActivity.class);
        } else if ("-2".equals(sort.promptId)) {
            intent.setClass(this, AIDrawImageToTextActivity.class);
        } else {
            // Any other id opens the creation screen with the template's title, id and creaters.
            intent.setClass(this, CreaterActivity.class);
            intent.putExtra("title", sort.title);
            intent.putExtra("promptId", sort.promptId);
            intent.putExtra("creaters", sort.creaters);
        }
        startActivity(intent);
    }
}
