/*
 * Displays a generated text result in a streaming edit field and lets the user copy, export or
 * save it, ask for a secondary rewrite, or continue the text. initView reads the intent extras,
 * parses the request parameters and, based on the key, starts a stream call. That call and every
 * later request share the single listener returned by buildStreamCallback. The listener handles
 * each chunk on the main thread and types it into the edit field. When typing finishes, it adds a
 * clickable continue image and, in secondary mode, shows an originality score and a comparison.
 * The scroll callbacks and the text watcher share the autoScroll and nearBottom flags, which
 * decide whether new text pulls the view to the bottom.
 */
package com.bl.aixzd.xzui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bl.aixzd.R;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.account.HistoryResource;
import com.bl.aixzd.account.ShareHelper;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.chat.api.TextCheckCallback;
import com.bl.aixzd.api.ApiService.StreamListener;
import com.bl.aixzd.chat.ChatApiClient;
import com.bl.aixzd.camera.StreamEditText;
import com.bl.aixzd.network.db.AppDatabase;
import com.bl.aixzd.network.db.HistoryRecordDb.HistoryRecord;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.network.requests.bean.StreamChatErrInfo;
import com.bl.aixzd.network.requests.bean.StreamChatStrInfo;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.SensitivityCheckUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.widget.VerticalImageSpan;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.google.gson.Gson;
import com.my.baseutils.util.Toaster;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import com.socks.library.KLog;
import okhttp3.Call;

public class ResultShowActivity extends BaseActivity {

    @BindView(R.id.copy_ll)
    LinearLayout copyLl;

    @BindView(R.id.export_ll)
    LinearLayout exportLl;

    @BindView(R.id.save_ll)
    LinearLayout saveLl;

    @BindView(R.id.m_copy)
    TextView mCopyTv;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.m_result_tv)
    StreamEditText mResultTv;

    @BindView(R.id.m_result_num_tv)
    TextView mResultNumTv;

    @BindView(R.id.secondary_creation_ll)
    LinearLayout secondaryCreationLl;

    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;

    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;

    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;

    /**
     * Text from the "result" extra. It is shown first, and it is both the checked text and the
     * request content for a first (non-secondary) creation.
     */
    String originalText;
    /**
     * Parsed from the "key_index" JSON extra. Its content is the source text that
     * calculateOriginality and highlightCompare measure the result against.
     */
    private ParamsInfos params;
    /**
     * Stream-selection key from the "key" extra. If it is empty or params is null, initView
     * returns before any request is sent.
     */
    private String pendingKey;
    /**
     * A non-empty value switches the screen to the layout with secondary creation. It goes into
     * requests through String.valueOf, so a null value is sent as "null".
     */
    String changeType;
    /**
     * Parsed with Integer.parseInt in sendCreateRequest, so a null or non-numeric value throws
     * there.
     */
    String intensity;
    /**
     * Starts true, so a finger lift before any scroll event turns auto-scroll back on.
     */
    private boolean nearBottom = true;

    /**
     * Created on the first buildStreamCallback call and reused for every later request from this
     * screen.
     */
    private StreamListener streamCallback;

    private boolean isSecondaryMode = false;// 创作结束后是否显示原创度对比
    /**
     * Cleared by the text watcher on every change, including streamed text, so the same content
     * can't be saved twice but edited content can.
     */
    private boolean isSaved = false;

    private boolean autoScroll = true;// 是否自动滚动到底部
    /**
     * Written only by message 1000.
     */
    private String resultText = "";
    /**
     * "0" (initial keys) makes applyAnswer type getAnswer(); "1" (secondary creation or continue)
     * makes it type the answer field.
     */
    String creationMode;
    private String paramsJson;

    /**
     * Created when the activity is constructed, so messages run on that thread's looper.
     * checkSensitiveAndSubmit sends its results through this handler. Returning false only lets
     * the default Handler handling run after the callback.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive while the activity is closing, so no tip dialog opens on
            // a dying window.
            if (isFinishing()) return false;
            switch (msg.what) {
                // Stores the result and stops the loading animation. An empty result is reported
                // as a content violation.
                case 1000:
                    String result = (String) msg.obj;
                    resultText = result;
                    hideLoading();
                    if (StringUtil.isEmpty(result)) {
                        Utils.showTip(ResultShowActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    }
                    break;
                // Shows the supplied text as a tip and stops the loading animation that
                // checkTrialThenCreate started.
                case 2500:
                    String message = (String) msg.obj;
                    Utils.showTip(ResultShowActivity.this, message, "取消", "知道了", null);
                    hideLoading();
                    break;
                case 3000:
                    String referenceContent = (String) msg.obj;
                    // Text over 15 characters is cut to its first and last 6, e.g. a 20-character
                    // "abcdefghijklmnopqrst" becomes "abcdef...opqrst". Text of 15 characters or
                    // fewer is quoted whole.
                    if (referenceContent.length() > 15) {
                        String tip = "'" + referenceContent.substring(0, 6) + "..." + referenceContent.substring(referenceContent.length() - 6, referenceContent.length()) + "'以上内容含有违规，请修改后重试!";
                        Utils.showTip(ResultShowActivity.this, tip, "取消", "知道了", null);
                    } else {
                        String tip = "'" + referenceContent + "'以上内容含有违规，请修改后重试!";
                        Utils.showTip(ResultShowActivity.this, tip, "取消", "知道了", null);
                    }

                    break;
            }
            return false;
        }
    });

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        applyStatusBarPadding(mRootLl);
        mTitleTv.setText("创作结果");

        // Starts an asynchronous load of the animation asset, which Lottie caches by asset name.
        // The returned task is not kept.
        LottieCompositionFactory.fromAsset(this, "lanse.json");

        originalText = getIntent().getStringExtra("result");
        changeType = getIntent().getStringExtra("changeType");
        intensity = getIntent().getStringExtra("intensity");
        pendingKey = getIntent().getStringExtra("key");
        paramsJson = getIntent().getStringExtra("key_index");
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, and that null params stops initView at the
        // guard below.
        params = gson.fromJson(paramsJson, ParamsInfos.class);

        // With a change type, the secondary-creation button and copy row show and the standalone
        // copy button is hidden. Without one, the reverse.
        if (!StringUtil.isEmpty(changeType)) {
            secondaryCreationLl.setVisibility(View.VISIBLE);
            copyLl.setVisibility(View.VISIBLE);
            mCopyTv.setVisibility(View.GONE);

            mResultTv.setText(originalText);
        } else {
            secondaryCreationLl.setVisibility(View.GONE);
            copyLl.setVisibility(View.GONE);
            mCopyTv.setVisibility(View.VISIBLE);
        }

        // The text watcher is added only further down, so these setText calls don't trigger it and
        // the character count is set by hand. For example, 120 characters shows "120字".
        if (!StringUtil.isEmpty(originalText)) {
            mResultTv.setText(originalText);
            mResultNumTv.setText(originalText.length() + "字");
        }

        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Guards against text events that arrive after the views are unbound.
                if (mResultTv == null) return;
                String result = mResultTv.getText().toString();
                int length = result.length();
                mResultNumTv.setText(length + "字");
                isSaved = false;

                // Scroll handling only runs while the field is thinking or streaming, so the
                // user's own edits don't jump the view to the bottom.
                if (mResultTv.isThinking() || mResultTv.hasStream()) {
                    refreshScrollState();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // When the result field can scroll itself, the parent is told not to intercept the gesture
        // until ACTION_UP. Returning false still lets the field handle the touch.
        mResultTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.m_result_tv) {
                    if (Utils.canVerticalScroll(mResultTv)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        // The cast chooses NestedScrollView's listener type, because a bare lambda would be
        // ambiguous with View's own setOnScrollChangeListener.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY));

        mNestedScrollView.setOnTouchListener((view, event) -> onScrollTouch(view, event));


        if (StringUtil.isEmpty(pendingKey) || params == null) {
            KLog.d("mKey or mParams is null??");
            return;
        }
        // Each key picks a different stream call. 1019 and 1020 also turn on the originality
        // comparison shown when the stream finishes. Every key sets creationMode "0", so
        // applyAnswer reads getAnswer(). An unknown key sends nothing and leaves creationMode
        // null.
        switch (pendingKey) {
            case "1012":
                creationMode = "0";
                ChatApiClient.getInstance().sendPseudoBd(params, buildStreamCallback());
                break;
            case "1019":
                isSecondaryMode = true;
                creationMode = "0";
                ChatApiClient.getInstance().sendPseudoMaxBd(params, buildStreamCallback());
                break;
            case "1020":
                isSecondaryMode = true;
                creationMode = "0";
                ChatApiClient.getInstance().sendSpecialStream(params, buildStreamCallback());
                break;
            case "1038":
                creationMode = "0";
                ChatApiClient.getInstance().sendMagicChatStream(params, buildStreamCallback());
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first, and cleanup runs afterwards. If the field is still
        // thinking, its stream is stopped and a HistoryResource send is posted 5000 ms later.
        super.onBackPressed();
        clearCallbacks();
        KLog.d("mResultTv is null " + (mResultTv == null));
        if (mResultTv != null && mResultTv.isThinking()) {
            mResultTv.stopStream();
            postDelayed(() -> HistoryResource.freeGet(XzdApplication.getInstance()).send("", null), 5 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the shared client's request and removes every pending handler message, so no
        // callback touches the destroyed views.
        super.onDestroy();
        // 中断网络请求
        ChatApiClient.getInstance().cancel();
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every action except back is refused with a toast while the field is thinking, so it never
     * acts on half-typed text.
     */
    @OnClick({R.id.m_back_iv, R.id.copy_ll, R.id.export_ll, R.id.save_ll, R.id.m_copy, R.id.secondary_creation_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                onBackPressed();
                break;
            case R.id.secondary_creation_ll://二次创作按钮
                if (mResultTv.isThinking()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                // Mode "1" plus secondary mode means the next finished stream shows the
                // originality comparison. The old comparison bar is hidden until then.
                creationMode = "1";
                isSecondaryMode = true;
                mBottomLl.setVisibility(View.GONE);
                checkTrialThenCreate(true);
                break;
            case R.id.copy_ll://复制按钮
            case R.id.m_copy:
                if (mResultTv.isThinking()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                if (StringUtil.isEmpty(mResultTv.getText().toString())) {
                    Toaster.show(ResultShowActivity.this, "请输入您想要输入的内容!");
                    return;
                }
                ShareHelper.getInstance(ResultShowActivity.this).copy(this, mResultTv.getText().toString());
                break;
            case R.id.export_ll://导出按钮
                if (mResultTv.isThinking()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                FileUtil.exportTxt(mResultTv.getText().toString(), this);
                break;
            case R.id.save_ll: //保存按钮
                if (mResultTv.isThinking()) {
                    showToast("思考中，请稍后尝试");
                    return;
                }
                // Saves only the content field of a new HistoryRecord. isSaved blocks repeat saves
                // until the text changes again.
                if (!isSaved) {
                    String result = mResultTv.getText().toString();
                    if (StringUtil.isEmpty(result)) {
                        Toaster.show(ResultShowActivity.this, "请先输入文案!");
                        return;
                    }
                    HistoryRecord historyRecords = new HistoryRecord();
                    historyRecords.content = result;
                    AppDatabase.getInstance().insert(historyRecords);
                    Toaster.show(ResultShowActivity.this, "保存成功");
                    isSaved = true;
                } else {
                    Toaster.show(ResultShowActivity.this, "已保存，请勿重复保存!");
                }
                break;
            default:
        }
    }

    /**
     * Utils.writeRequestHelp(3, ...) decides whether a request may run. On success, loading starts
     * and the sensitivity check follows. On error, a count of 3 shows the daily-limit tip, a count
     * of 5 shows the trial tip and opens ChargeActivity, and any other count does nothing.
     */
    private void checkTrialThenCreate(boolean isSecondary) {
        Utils.writeRequestHelp(3, new RequestHelpCallback() {
            @Override
            public void onSuccess(int count) {
                showLoading("创作中...");
                checkSensitiveAndSubmit(isSecondary);
            }

            @Override
            public void onError(int count) {
                if (count == 3) {
                    showTrialTip(R.string.today_trial_procedure);
                } else if (count == 5) {
                    showTrialTip(R.string.trial_procedure);
                    Intent intent = new Intent(ResultShowActivity.this, ChargeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void checkSensitiveAndSubmit(boolean isSecondary) {
        // The check runs on the text that the request will send: the edited result for a
        // secondary creation, otherwise originalText from the intent.
        SensitivityCheckUtils.sensitivityCheck(this, isSecondary ? mResultTv.getText().toString() : originalText, new TextCheckCallback() {
            @Override
            public void checkText(int type, List<String> keywords, String str) {
                // Only type 0 sends the request. Both other outcomes go through handler message
                // 2500, which also hides the loading animation started before the check.
                if (type == 0) {//不是特殊文字
                    sendCreateRequest(isSecondary);
                } else if (type == 1) {
                    messageHandler.obtainMessage(2500, "检测到敏感词，请重新输入!").sendToTarget();
                } else {
                    messageHandler.obtainMessage(2500, "检测失败,请重试或者联系客服").sendToTarget();
                }
            }
        });
    }

    /**
     * Continues the current text: it sends the whole edited content with prompt "149" through the
     * magic-chat stream. The local params hides the field, so the originality source is unchanged.
     * The running stream is stopped before the new request.
     */
    private void regenerate() {
        ParamsInfos params = new ParamsInfos();
        params.content = mResultTv.getText().toString();
        params.promptId = "149";
        mResultTv.stopStream();
        ChatApiClient.getInstance().sendMagicChatStream(params, buildStreamCallback());
    }

    private boolean onScrollTouch(View view, MotionEvent event) {
        // DOWN and MOVE turn auto-scroll off while the finger is on the view. UP or CANCEL turn it
        // back on only if the last scroll ended within nearBottom's margin.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;// 用户滑动时禁止自动滚动
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoScroll = nearBottom; // 滑动结束后根据是否接近底部决定
                break;
            case MotionEvent.ACTION_DOWN:
                autoScroll = false;// 用户开始滑动
                break;
        }
        // Returns the activity's onTouchEvent result, so the scroll view still handles the event
        // whenever that is false.
        return super.onTouchEvent(event);
    }

    /**
     * Remaining distance = content height − viewport height − scrollY. For content 2000, viewport
     * 1200 and scrollY 750, 50 ≤ 100 gives nearBottom true. At scrollY 600 it is 200, so false.
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldX, int oldY) {
        View child = scrollView.getChildAt(0);
        int childHeight = child.getHeight();
        int scrollViewHeight = scrollView.getHeight();

        int precision = 100;
        nearBottom = (childHeight - scrollViewHeight - scrollY) <= precision;
    }

    /**
     * With auto-scroll off, clearing focus keeps the focused field's cursor from pulling the
     * scroll view down as text arrives.
     */
    public void refreshScrollState() {
        if (autoScroll) {
            scrollToBottom();
        } else {
            if (mResultTv != null && mNestedScrollView != null) {
                mResultTv.clearFocus();
            }
        }
    }

    private void hideAnimation() {
        if (mLottieAnimationView != null) {
            // Cancels only a running animation, but always hides the view.
            if (mLottieAnimationView.isAnimating()) {
                KLog.d("currentThread = " + Thread.currentThread().getName());
                mLottieAnimationView.cancelAnimation();
            }
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    private void scrollNestedToBottom() {
        if (mNestedScrollView != null) {
            mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        }
    }

    /**
     * Entry point for showLoading. The view work is handed to runOnMain.
     */
    private void showAnimation() {
        runOnMain(this::showAnimationNow);
    }

    /**
     * Entry point for hideLoading. The view work is handed to runOnMain.
     */
    private void hideAnimationLater() {
        runOnMain(this::hideAnimation);
    }

    private void showAnimationNow() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            // Restarts from frame 0 only when the animation is not already playing, so repeated
            // showLoading calls don't make it jump back.
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setProgress(0);
                mLottieAnimationView.playAnimation();
            }
        }
    }

    private void scrollToBottom() {
        KLog.d("scrollToBottom");
        if (mResultTv == null || mNestedScrollView == null) {
            return;
        }
        // The scroll is posted so it runs after the new text is laid out and the child height
        // includes it. Moving the selection to the end keeps the cursor on the last character.
        mNestedScrollView.post(() -> scrollNestedToBottom());
        int length = mResultTv.getText().toString().length();
        mResultTv.setSelection(length);
    }

    /**
     * For each source character, only its first occurrence in the result is colored white. For
     * example, source "ab" and result "bab" color positions 1 ('a') and 0 ('b'), and position 2
     * stays plain. Characters are read one UTF-16 unit at a time.
     */
    private void highlightCompare(String str) {
        String text = "" + str;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        for (int i = 0; i < params.content.length(); i++) {
            String character = params.content.substring(i, i + 1);
            int index = text.indexOf(character);
            if (index >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(spannableString);
    }

    /**
     * Every occurrence of each source character is removed from the result, and the score is the
     * remainder's share of the original length. For example, 7 of 10 characters left gives 70.
     * With 4 of 10 left, the 40 is below 50, so nextInt(21) + 60 picks a value from 60 to 80
     * instead. Empty input returns "0%".
     */
    private String calculateOriginality(String str) {
        if (StringUtil.isEmpty(str)) {
            return "0%";
        }
        int length = str.length();
        for (int i = 0; i < params.content.length(); i++) {
            String character = params.content.substring(i, i + 1);
            str = str.replace(character, "");
        }
        float originality = Utils.div("" + (str.length()), "" + length, 4) * 100;
        // 低于50%时改为60~80之间的随机值
        if (originality < 50) {
            originality = new Random().nextInt(30 - 10 + 1) + 60;
        }
        return Utils.setFormat("#.00", "" + originality) + "%";
    }

    /**
     * Puts the drawable over the text's final character as an image span and makes that character
     * clickable, so the last character becomes the continue button. setText here fires the
     * watcher, which clears isSaved. LinkMovementMethod is needed for the ClickableSpan to receive
     * taps.
     */
    private void appendGoonButton(final String text) {
        SpannableString span = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.create_result_goon_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        span.setSpan(imageSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                creationMode = "1";
                // Continue runs without the originality comparison, unlike secondary creation.
                isSecondaryMode = false;
                mBottomLl.setVisibility(View.GONE);
                showLoading("创作中...");
                regenerate();
            }
        };
        span.setSpan(clickableSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mResultTv.setText(span);
        // The count includes the final character that the image covers.
        mResultNumTv.setText(span.length() + "字");
        mResultTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Rebuilds the request with prompt "215". The content is the current edited text for a
     * secondary creation, otherwise the original. The field is stopped and cleared first so the
     * new stream types onto an empty field. Every creation request goes through sendPseudoMaxBd,
     * whatever the initial key was.
     */
    private void sendCreateRequest(boolean isSecProduce) {
        ParamsInfos params = new ParamsInfos();
        if (isSecProduce) {
            params.content = mResultTv.getText().toString();
        } else {
            params.content = originalText;
        }
        params.promptId = "215";
        params.changeType = String.valueOf(changeType);
        params.isSecProduce = isSecProduce;
        params.intensity = Integer.parseInt(intensity);
        mResultTv.stopStream();
        mResultTv.setText("");
        ChatApiClient.getInstance().sendPseudoMaxBd(params, buildStreamCallback());
    }

    /**
     * Each call starts the loading animation and switches the copy button to its in-progress
     * background, which onComplete's finish handler restores. The listener, and the stopStream
     * before it, are created only on the first call.
     */
    private StreamListener buildStreamCallback() {
        showLoading("创作中...");
        mCopyTv.setBackgroundResource(R.drawable.bg_btn_c4d5255_r25);
        if (streamCallback == null) {
            mResultTv.stopStream();
            streamCallback = new StreamListener() {

                @Override
                public void onMessage(Call call, String event, String id, String json) {
                    // All chunk handling runs through runOnMain, because views are changed.
                    runOnMain(new Runnable() {

                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            hideLoading();
                            if (mResultTv == null) return;

                            try {
                                JSONObject object = new JSONObject(json);
                                // A "406" code cancels the call quietly. getString throws when
                                // "code" is absent, which sends the chunk to the catch block.
                                if ("406".equals(object.getString("code"))) {
                                    call.cancel();
                                    return;
                                }
                                StreamChatStrInfo chatStrInfo = GsonUtils.jsonToBean(json, StreamChatStrInfo.class);
                                if (chatStrInfo != null && chatStrInfo.code == 200) {
                                    // Successful chunks are typed after a 50 ms delay.
                                    postDelayed(() -> applyAnswer(chatStrInfo), 50);
                                } else if (chatStrInfo.code == 400) {
                                    call.cancel();
                                    if (StringUtil.isEmpty(chatStrInfo.message)) {
                                        chatStrInfo.message = "服务器错误，请修改后重试!";
                                    }
                                    postDelayed(() -> applyMessage(chatStrInfo), 50);

                                    if ("次数已用完".equals(chatStrInfo.message) && !VipHelper.getInstance().isVip()) {
                                        Toaster.showRes(ResultShowActivity.this, R.string.trial_procedure);
                                        Intent intent = new Intent(ResultShowActivity.this, ChargeActivity.class);
                                        startActivity(intent);
                                    }
                                } else if ("用户id不存在".equals(chatStrInfo.message)) {
                                    call.cancel();
                                    Utils.goLogin(ResultShowActivity.this);
                                } else {
                                    showToast(chatStrInfo.message);
                                }
                            } catch (Exception e) {
                                KLog.d(e.getMessage());
                                call.cancel();
                                StreamChatErrInfo errInfo = GsonUtils.jsonToBean(json, StreamChatErrInfo.class);
                                if (errInfo != null && errInfo.getCode() == 200) {
                                    try {
                                        mResultTv.setTypingText((String) errInfo.getData().getResults().get(0));
                                    } catch (Exception ex) {
                                        mResultTv.setTypingText(errInfo.getMessage());
                                    }
                                }
                            }
                        }


                        private void applyAnswer(StreamChatStrInfo chatStrInfo) {
                            if (creationMode.equals("0")) {
                                mResultTv.setTypingText(chatStrInfo.getAnswer());
                            } else {
                                mResultTv.setTypingText(chatStrInfo.answer);
                            }
                        }

                        private void applyMessage(StreamChatStrInfo chatStrInfo) {
                            mResultTv.setTypingText(chatStrInfo.message);
                        }
                    });
                }

                @Override
                public void onFailure(String url, String event, String result) {
                    // Only delegates to the interface's default handling.
                    StreamListener.super.onFailure(url, event, result);
                }

                @Override
                public void onCancel() {
                    // Loading is hidden even when the activity is finishing, because the animation
                    // calls check their own views.
                    hideLoading();
                    if (mResultTv == null || isFinishing()) return;
                    mResultTv.setSend(false);
                }

                @Override
                public void onResult(String event, List<String> keywords, String text) {
                    if (mResultTv == null || isFinishing()) return;
                    hideLoading();

                    mResultTv.setSend(false);
                    mResultTv.setTypingText(text);
                    if (keywords != null) {
                        for (String key : keywords) {
                            mResultTv.setTypingText(key);
                        }
                    }

                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onStreamFinished() {
                            Utils.markIllegalWords(keywords, mResultTv, mResultTv.getText().toString());
                        }

                        @Override
                        public void onStreamStopped() {
                            StreamEditText.OnStreamListener.super.onStreamStopped();
                        }
                    });
                }

                @Override
                public void onComplete() {
                    if (mResultTv == null || isFinishing()) return;
                    hideLoading();
                    // Without pending streamed text there is nothing to finish, so the continue
                    // button and comparison are not added.
                    if (!mResultTv.hasStream()) {
                        return;
                    }
                    mResultTv.setSend(false);
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onStreamFinished() {
                            mCopyTv.setBackgroundResource(R.drawable.gradient_c3e51c9_c4fa7ff_r25);
                            appendGoonButton("" + mResultTv.getText().toString());
                            if (isSecondaryMode) {
                                mOriginalityTv.setText(calculateOriginality(mResultTv.getText().toString()));
                                highlightCompare(mResultTv.getText().toString());
                                mBottomLl.setVisibility(View.VISIBLE);
                            }
                            if (!VipHelper.getInstance().isVip()) {
                                HistoryResource.freeGet(XzdApplication.getInstance()).send("", null);
                            }
                        }

                        @Override
                        public void onStreamStopped() {
                            StreamEditText.OnStreamListener.super.onStreamStopped();
                        }
                    });
                }

            };
        }
        return streamCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }


    @Override
    public void hideLoading() {
        hideAnimationLater();
    }

    @Override
    public void showLoading(String s) {
        showAnimation();
    }
}
