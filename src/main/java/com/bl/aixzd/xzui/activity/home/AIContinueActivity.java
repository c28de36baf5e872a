/*
 * Lets a logged-in user enter text and an optional word count, then opens a result screen with a
 * JSON request built from them. initView sets the titles and the listeners on both inputs. A tap
 * on the create view checks the text, the count (at most 600) and the login state, then calls
 * Utils.writeRequestHelp with type 1. Its success callback leads to submitRequest, which builds
 * ParamsInfos from the inputText and sizeText fields captured at that tap. Results and tips reach
 * the screen as messages to handler, where the what codes 1000, 2500 and 3000 choose the reaction,
 * and onDestroy drops any still pending.
 */
package com.bl.aixzd.xzui.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.widget.ChineseNumberEditText;
import com.bl.aixzd.xzui.BaseAILoadActivity;
import com.bl.aixzd.xzui.activity.HistoryRecordsActivity;
import com.bl.aixzd.xzui.activity.ResultShowActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.util.Toaster;

import java.util.ArrayList;

public class AIContinueActivity extends BaseAILoadActivity {
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_size_et)
    EditText mSizeEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    /**
     * inputText and sizeText are a snapshot taken at the create tap, and submitRequest reads these
     * rather than the live views, so edits made after the tap do not change the request.
     */
    String inputText;
    String sizeText;
    String resultText;
    /**
     * The Handler is built with a callback on the thread that creates the activity, and it ignores
     * messages that arrive while the activity is finishing. Every branch returns false, so the
     * Handler's own handleMessage still runs afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(@NonNull Message msg) {
            if (AIContinueActivity.this.isFinishing()) {
                return false;
            }
            String tip;
            // Message 1000 carries the result string. An empty one shows a violation tip instead
            // of being stored, and either way the loading hides and ImageLimitHelper resets.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                AIContinueActivity.this.hideLoading();
                if (StringUtil.isEmpty(result)) {
                    Utils.showTip(AIContinueActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    AIContinueActivity.this.resultText = result;
                }
                ImageLimitHelper.getInstance().reset();
            } else if (msg.what == 2500) {
                // Message 2500 carries a ready-made tip text, which is shown as is.
                tip = (String) msg.obj;
                Utils.showTip(AIContinueActivity.this, tip, "取消", "知道了", null);
                AIContinueActivity.this.hideLoading();
            } else if (msg.what == 3000) {
                // Example: 20-character content "abcdefghijklmnopqrst" becomes 'abcdef...opqrst'
                // followed by the notice, while content of 15 characters or fewer is quoted whole.
                String content = (String) msg.obj;
                // Long content is shortened to its first and last six characters
                if (content.length() > 15) {
                    content = "'" + content.substring(0, 6) + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!";
                } else {
                    content = "'" + content + "'以上内容含有违规，请修改后重试!";
                }
                Utils.showTip(AIContinueActivity.this, content, "取消", "知道了", null);
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(this.mRootLl);
        this.mTitleTv.setText("文章扩写");
        this.rightTv.setText("历史记录");
        RxBus.get().register(this);
        this.mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override // com.bl.aixzd.utils.widget.ChineseNumberEditText.OnEditListener
            public void onLength(int length) {
                // The counter shows the current length out of 5000, for example "120/5000".
                AIContinueActivity.this.mSizeTv.setText(length + "/5000");
            }
        });
        this.mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from taking the touch while the input can scroll
                if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(AIContinueActivity.this.mInputEt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // On ACTION_UP control goes back to the parent once the gesture ends.
                    // Returning false still lets the EditText handle the touch itself.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        this.mSizeEt.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Values above 600, the most that can be asked for, and zero are replaced with 600
                try {
                    // Empty text throws here and is left as typed. The field takes four digits at
                    // most, so every number fits an int.
                    int result = Integer.parseInt(s.toString());
                    if (result > 600) {
                        // setText calls this listener again. "600" is neither above 600 nor 0,
                        // so it stops after one round. The selection call puts the cursor at the
                        // end.
                        AIContinueActivity.this.mSizeEt.setText(600 + "");
                        AIContinueActivity.this.mSizeEt.setSelection(AIContinueActivity.this.mSizeEt.getText().length());
                        // Setting result to 600 keeps the zero check below from firing again for
                        // the same text.
                        result = 600;
                    }
                    if (result == 0) {
                        AIContinueActivity.this.mSizeEt.setText(600 + "");
                        AIContinueActivity.this.mSizeEt.setSelection(AIContinueActivity.this.mSizeEt.getText().length());
                    }
                } catch (Exception e) {
                    // Non-numeric or empty text is only logged, and the field keeps what was
                    // typed.
                    e.printStackTrace();
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pending messages here keeps any posted result or tip from being handled once
        // the activity is gone.
        this.handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_create_tv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                return;
            case R.id.m_create_tv:
                // Both texts are captured here because submitRequest is reached later through the
                // request callback and reads these fields.
                this.inputText = this.mInputEt.getText().toString();
                this.sizeText = this.mSizeEt.getText().toString();
                if (StringUtil.isEmpty(this.inputText)) {
                    Toaster.show(this, "请输入您的文本内容!");
                    return;
                } else if (!StringUtil.isEmpty(this.sizeText) && Integer.parseInt(this.sizeText) > 600) {
                    Toaster.show(this, "续写字数最多600字!");
                    return;
                } else if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override // com.bl.aixzd.api.ApiService.ItemsClickListener
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(AIContinueActivity.this);
                            }
                        }
                    });
                    return;
                } else {
                    // The request screen opens only from onSuccess; nothing else happens in this
                    // branch after the call.
                    Utils.writeRequestHelp(1, new RequestHelpCallback() {
                        @Override // com.bl.aixzd.api.ApiService.RequestHelpCallback
                        public void onSuccess(int type) {
                            AIContinueActivity.this.submitDefault();
                        }

                        @Override // com.bl.aixzd.api.ApiService.RequestHelpCallback
                        public void onError(int type) {
                            // Loading hides in every case. Type 3 shows the daily trial tip, type
                            // 5 shows the trial tip and opens ChargeActivity, and any other type
                            // only hides the loading.
                            int id;
                            AIContinueActivity.this.hideLoading();
                            if (type == 3) {
                                id = R.string.today_trial_procedure;
                                AIContinueActivity.this.showTrialTip(id);
                            } else if (type == 5) {
                                id = R.string.trial_procedure;
                                AIContinueActivity.this.showTrialTip(id);
                                AIContinueActivity.this.startActivity(new Intent(AIContinueActivity.this, ChargeActivity.class));
                            }
                        }
                    });
                    return;
                }
            case R.id.m_delete_ll:
                // Only index 1, the clear button, empties the input; cancel leaves the text as it
                // is.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override // com.bl.aixzd.api.ApiService.ItemsClickListener
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            AIContinueActivity.this.mInputEt.setText("");
                        }
                    }
                });
                return;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * With null or empty input, inputText is sent under promptId "29", and sizeText is added as
     * the single condition only when it parses above 0. For example, "300" gives conditions
     * ["300"], while "" or "0" leave conditions unset. A non-empty input is sent instead under
     * promptId "149" with no conditions. The JSON goes to ResultShowActivity under "key_index",
     * with "key" set to "1038".
     */
    private void submitRequest(String input) {
        ParamsInfos requestBodyInfos = new ParamsInfos();
        if (StringUtil.isEmpty(input)) {
            if (StringUtil.isEmpty(this.sizeText)) {
                requestBodyInfos.content = this.inputText;
                requestBodyInfos.promptId = "29";
            } else if (Integer.parseInt(this.sizeText) > 0) {
                requestBodyInfos.content = this.inputText;
                requestBodyInfos.promptId = "29";
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(this.sizeText);
                requestBodyInfos.conditions = arrayList;
            } else {
                requestBodyInfos.content = this.inputText;
                requestBodyInfos.promptId = "29";
            }
        } else {
            requestBodyInfos.content = input;
            requestBodyInfos.promptId = "149";
        }
        String requestJson = new Gson().toJson(requestBodyInfos);
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", requestJson);
        startActivity(intent);
        // hideLoading runs right after startActivity, so the indicator clears as the result screen
        // opens.
        hideLoading();
    }

    /**
     * Always passes null, so the create flow always takes the promptId "29" branch.
     */
    private void submitDefault() {
        submitRequest(null);
    }
}
