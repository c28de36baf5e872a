/*
 * Shows the text of one saved history record and lets the user share it. initView reads a record
 * id from the launching intent, observes that record from the app database for as long as the
 * activity lives, and copies its content into the text view. The share button sends whatever that
 * view currently shows.
 */
package com.bl.aixzd.xzui.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.ScreenTraits.ToastHost;
import com.bl.aixzd.R;
import com.bl.aixzd.account.ShareHelper;
import com.bl.aixzd.network.db.AppDatabase;
import com.bl.aixzd.network.db.HistoryRecordDb.HistoryRecord;
import com.bl.aixzd.xzui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

//历史记录页
public class ShowHistoryRecordsActivity extends BaseActivity implements ToastHost {
    /**
     * Intent key for the record id. The value must be stored as an int, since it is read with
     * getIntExtra.
     */
    public static final String EXTRA_HISTORY_RECORD_KEY = "KEY_SHOW_HISTORY_RECORD";

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.show_history_records_text)
    TextView showHistoryRecordsText;        //记录内容
    @BindView(R.id.show_history_records_btn)
    Button showHistoryRecordsBtn;
    @BindView(R.id.m_title_tv)
    TextView mTitle;        //标题textview

    @OnClick({R.id.m_back_iv, R.id.show_history_records_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.show_history_records_btn:
                // Shares the displayed text, so before the record arrives it shares whatever the
                // view holds from the layout.
                ShareHelper.getInstance(this).share(ShowHistoryRecordsActivity.this, showHistoryRecordsText.getText().toString());
                break;
        }
    }

    @Override
    protected void initView() {
        mTitle.setText("历史记录");
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // -1 is the default when the extra is absent; in that case no query runs and the text view
        // keeps its layout content.
        long historyRecordId = getIntent().getIntExtra(EXTRA_HISTORY_RECORD_KEY, -1);
        if (historyRecordId != -1) {
            AppDatabase.getInstance().historyRecordDao().getRecordById(historyRecordId)
                    .observe(this, new Observer<HistoryRecord>() {
                @Override
                public void onChanged(HistoryRecord historyRecord) {
                    // A null record leaves the current text unchanged. Because the observer is
                    // bound to this activity's lifecycle, it is removed automatically when the
                    // activity is destroyed.
                    if (historyRecord != null) {
                        showHistoryRecordsText.setText(historyRecord.content);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_records;
    }
}
