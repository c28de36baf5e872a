/*
 * Sends request "1060" with an empty JSON object and turns each object in the returned array into
 * one row. A row is the title and amount on the first line and the time on the second. The rows
 * are shown with the item_bill layout, and the server's message is toasted on error.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.xzui.BaseActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录: the user's paid bills as the server lists them (request "1060"), each its plan, amount
 * and time.
 */
public class BillsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        initTitle(getString(R.string.bills_title));
        ListView list = findViewById(R.id.m_bills_lv);
        // A ListView shows its empty view while it has no adapter or an empty one. So empty_ll is
        // visible until a non-empty reply arrives, and it stays visible after an error.
        list.setEmptyView(findViewById(R.id.empty_ll));
        ApiClient.request(this, "1060", "{}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                List<String> rows = new ArrayList<>();
                // The body must be a JSON array of objects, each carrying title, amount and time
                // readable as strings. For example, title "VIP" and amount "30" give "VIP  ¥30"
                // followed by the time on the next line.
                for (JsonObject bill : GsonUtils.jsonToList(body, JsonObject.class)) {
                    rows.add(bill.get("title").getAsString() + "  ¥" + bill.get("amount").getAsString() + "\n" + bill.get("time").getAsString());
                }
                // A new adapter is set on each success; no row is updated in place.
                list.setAdapter(new ArrayAdapter<>(BillsActivity.this, R.layout.item_bill, rows));
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }
        });
    }
}
