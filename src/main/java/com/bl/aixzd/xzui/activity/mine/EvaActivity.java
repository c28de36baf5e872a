/*
 * Collects a satisfaction rating and an optional comment, then submits them as feedback once the
 * user is logged in. Text and rating listeners set up in initView keep inputText and ratingScore
 * current. The submit click checks that a rating exists and that the user is logged in, then shows
 * a loading indicator and sends the request. The request callback hides the indicator and, on
 * success, closes the screen.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.api.request.FeedbackRequest;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.xzui.BaseActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.my.baseutils.util.Toaster;

public class EvaActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_limit_tv)
    TextView mLimitTv;
    @BindView(R.id.m_eva_star)
    SimpleRatingBar mEvaStar;
    /**
     * Set from the rating bar's float, so a 4-star rating becomes "4.0". It stays null until the
     * bar first reports a change, and that blocks submission.
     */
    String ratingScore;
    /**
     * Empty until the text first changes.
     */
    String inputText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }
    private void submitEvaluation() {
        // The payload joins rating and comment with a pipe. A rating of 4.5 with the text "fast"
        // gives "4.5|fast", and an untouched comment gives "4.5|".
        new FeedbackRequest(this).submit("满意度测评", "满意度", ratingScore + "|" + inputText, "", "", new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                Toaster.show(EvaActivity.this, "满意度测评已提交!");
                finish();
            }

            @Override
            public void onFailed(String message) {
                Toaster.show(EvaActivity.this, "满意度提交失败!");
                hideLoading();
            }

            @Override
            public void onError(String url, String error) {
                ApiCallback.super.onError(url, error);
            }
        });
    }


    @Override
    protected void initView() {
        applyStatusBarPadding(mRootLl);
        mTitleTv.setText("满意度测评");

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s, so inputText always mirrors the box. For
                // example, 12 typed characters show as "12/200".
                inputText = mInputEt.getText().toString();
                mLimitTv.setText(inputText.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEvaStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean isByUser) {
                ratingScore = rating + "";
            }
        });
    }

    @OnClick({R.id.m_eva_tv, R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_eva_tv:
                // The rating is checked first, so a logged-out user with no rating sees the rating
                // prompt, not the login screen.
                if (StringUtil.isEmpty(ratingScore)) {
                    Toaster.show(EvaActivity.this, "请给满意度打分!");
                } else if(!AppDataStore.getInstance().isLoggedIn()){
                    PreLoginActivity.start(this);
                } else {
                    // Loading is shown before the asynchronous call, and the success and failure
                    // callbacks hide it.
                    showLoading("提交中...");
                    submitEvaluation();
                }
                break;
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
