/*
 * Shows a static contact screen from the activity_contact layout, sets its title, and lets the
 * back button close the activity.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;

public class ContactActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(mRootLl);
        mTitleTv.setText("联系我们");
    }

    /**
     * Only the back id is registered, so the switch has one live case, and any other id passes
     * through with no effect.
     */
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
