/*
 * Screen that sends text to be rewritten or to have new copy generated from it, using an extra
 * function level and a rewrite intensity picked from two horizontal lists. A button click
 * snapshots the input into inputText and checks login and emptiness. Inputs under 50 characters
 * get a confirmation first, then Utils.writeRequestHelp, then a sensitivity check. Only status 0
 * starts ResultShowActivity, with request key "1020" for creation or "1019" for rewriting plus
 * JSON parameters. Failures and results reach the UI through the message handler, initView fills
 * three option lists from request "1018", and an RxBus event restores text saved under "crop_txt".
 */
package com.bl.aixzd.xzui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.ShareHelper;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.chat.api.TextCheckCallback;
import com.bl.aixzd.network.db.AppDatabase;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.ArticleTypeBean;
import com.bl.aixzd.network.db.HistoryRecordDb.HistoryRecord;
import com.bl.aixzd.network.requests.bean.OriginalExtraInfo;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.network.requests.bean.RewriteIntensityInfo;
import com.bl.aixzd.chat.adapter.rv.RewriteIntensityAdapter;
import com.bl.aixzd.chat.adapter.rv.OriginalExtraAdapter;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.SensitivityCheckUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.utils.widget.ChineseNumberEditText;
import com.bl.aixzd.xzui.BaseAILoadActivity;
import com.bl.aixzd.xzui.activity.CropActivity;
import com.bl.aixzd.xzui.activity.HistoryRecordsActivity;
import com.bl.aixzd.xzui.activity.ResultShowActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.dialog.ChoiceDialog;
import com.bl.aixzd.xzui.dialog.PhotoPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文案智能伪原创
 */
public class OriginalActivity extends BaseAILoadActivity {

    /**
     * ARTICLE_TYPE and READER_TYPE are the "content" values sent with request "1018" by
     * loadArticleTypes and loadReaderTypes.
     */
    public static final String ARTICLE_TYPE = "articleType", STYLE_TYPE = "styLe", READER_TYPE = "reader";

    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.original_extra_function)
    RecyclerView originalExtraFunction;
    @BindView(R.id.rewrite_intensity_seek)
    RecyclerView rewriteIntensitySeek;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    /**
     * Inputs shorter than this get a dialog that offers to go on or to switch to AICreateActivity:
     * 49 characters prompts, 50 goes straight to the trial check.
     */
    private static final int MIN_LENGTH = 50;
    String imagePath;
    ArrayList<Media> selectedMedia;
    /**
     * Snapshot of the EditText taken when a button is clicked. The later asynchronous trial,
     * sensitivity and request steps read this field, so edits made while they run are not sent.
     */
    String inputText;
    ChoiceDialog.Builder<ChoiceDialog.Builder<?>> choiceDialog;
    RewriteIntensityAdapter intensityAdapter;
    OriginalExtraAdapter extraAdapter;
    /**
     * Last non-empty result handled as message 1000. It is forwarded to ResultShowActivity as the
     * "result" extra and stays null until such a message arrives.
     */
    String resultText;
    /**
     * prevExtra and prevIntensity hold the position whose item is currently flagged as selected,
     * so a click can clear that flag. They must start at the positions initView marks selected (1
     * and 2), or the first click would clear the wrong item.
     */
    private int prevExtra = 1;
    private int prevIntensity = 2;
    //默认选中级
    private int selectedExtra = 1;
    /**
     * selectedExtra and selectedIntensity are the positions used by startCreateResult,
     * startRewriteResult and the result handler to fetch the chosen items from the adapters.
     */
    private int selectedIntensity = 2;
    private static final int MAX_COUNT = 99;
    /**
     * Each load callback clears its list before adding, so a repeated successful load replaces the
     * contents rather than appending to them.
     */
    private ArrayList<String> readerTypes = new ArrayList<>();
    private ArrayList<String> styleList = new ArrayList<>();
    private ArrayList<ArticleTypeBean> articleTypes = new ArrayList<>();

    /**
     * Bound to the thread that builds the activity, so callbacks use it to reach the UI. Codes:
     * 1000 shows a result, 2000 and 3000 show violation tips, 2500 shows the passed text as a tip,
     * 4000 re-checks a text and posts the outcome back as 1000, and 5000 reports a check that
     * ended with a status other than 0 or 1.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages handled after finish() has begun are dropped, so no dialog is opened on a
            // closing screen.
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {
                case 1000:
                    String result = (String) message.obj;
                    hideLoading();
                    // An empty result means the 4000 check saw status 1 or 2, so it is shown as a
                    // violation and resultText keeps its earlier value.
                    if (StringUtil.isEmpty(result)) {
                        Utils.showTip(OriginalActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        OriginalExtraInfo extraInfo = extraAdapter.getItem(selectedExtra);
                        RewriteIntensityInfo intensityInfo = intensityAdapter.getItem(selectedIntensity);
                        resultText = result;
                    }
                    // Both branches reset the image limit helper and redraw the comparison; an
                    // empty result leaves mCompareTv with no text.
                    ImageLimitHelper.getInstance().reset();
                    highlightDiff(result);
                    break;
                case 2000:
                    hideLoading();
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    break;
                case 2500:
                    String checkString = (String) message.obj;
                    Utils.showTip(OriginalActivity.this, checkString, "取消", "知道了", null);
                    hideLoading();
                    break;
                case 3000:
                    String detailString = (String) message.obj;
                    // Long snippets are cut to their first and last six characters: a 20-character
                    // string shows characters 0–5, "...", then 14–19. Strings of 15 characters or
                    // fewer are shown whole.
                    if (detailString.length() > 15) {
                        Utils.showTip(OriginalActivity.this, "'" + detailString.substring(0, 6) + "..." + detailString.substring(detailString.length() - 6, detailString.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this, "'" + detailString + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }

                    break;
                case 4000:
                    String text = (String) message.obj;
                    int index = message.arg1;
                    // arg1 is carried unchanged into the 1000 message. Status 1 or 2 becomes an
                    // empty string, which case 1000 reports as a violation; any other status
                    // passes the text on as the result.
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, text, new TextCheckCallback() {
                        @Override
                        public void checkText(int status, List<String> rejectReason, String desc) {
                            String result = status == 1 || status == 2 ? "" : text;
                            Message msg = new Message();
                            msg.what = 1000;
                            msg.obj = result;
                            msg.arg1 = index;
                            handler.sendMessage(msg);
                        }
                    });
                    break;
                case 5000:
                    Toaster.show(OriginalActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });


    OnItemClickListener intensityClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
            // Clicking the item already selected does nothing. Otherwise the flags of the new and
            // old items are swapped and only those two rows are rebound, not the whole list.
            if (position != prevIntensity) {
                selectedIntensity = position;

                RewriteIntensityInfo intensityInfo = (RewriteIntensityInfo) baseQuickAdapter.getItem(position);
                RewriteIntensityInfo previousInfo = (RewriteIntensityInfo) baseQuickAdapter.getItem(prevIntensity);
                intensityInfo.setSelect(true);
                previousInfo.setSelect(false);

                baseQuickAdapter.notifyItemChanged(position);
                baseQuickAdapter.notifyItemChanged(prevIntensity);
                prevIntensity = position;
            }


        }
    };

    OnItemClickListener extraClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
            // Same single-selection swap as the intensity list; the position chosen here decides
            // which changeType is sent with requests.
            if (position != prevExtra) {
                selectedExtra = position;

                OriginalExtraInfo extraInfo = (OriginalExtraInfo) baseQuickAdapter.getItem(position);
                OriginalExtraInfo previousInfo = (OriginalExtraInfo) baseQuickAdapter.getItem(prevExtra);
                extraInfo.setSelect(true);
                previousInfo.setSelect(false);

                baseQuickAdapter.notifyItemChanged(position);
                baseQuickAdapter.notifyItemChanged(prevExtra);
                prevExtra = position;
            }

        }
    };

    /**
     * One click handler for nine bound views, switched on the view id.
     */
    @OnClick({R.id.photo_fetch_ll, R.id.m_right_tv, R.id.m_back_iv, R.id.m_delete_ll, R.id.m_copy_tv, R.id.m_save_tv, R.id.m_ai_original_tv, R.id.m_hign_original_tv, R.id.secondary_creation_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both rewrite buttons share submitRewrite: false sends the input text and true sends
            // the text in the result view.
            case R.id.m_hign_original_tv:
                //高级伪原创
                submitRewrite(false);
                break;
            case R.id.secondary_creation_tv:
                //二次创作
                submitRewrite(true);
                break;
            case R.id.m_right_tv:
                //历史记录
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.photo_fetch_ll:
                PhotoPicker.openPicker(this);
                break;
            case R.id.m_ai_original_tv:
                //AI原创
                inputText = mInputEt.getText().toString();
                if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }

                if (StringUtil.isEmpty(inputText)) {
                    Toaster.show(this, "请输入文案!");
                } else {
                    //输入原小于50长度提示是否继续
                    if (inputText.length() < MIN_LENGTH) {
                        // Index 1 opens AICreateActivity with the current EditText text as
                        // "input"; any other index goes on to the trial check.
                        Utils.showTip(this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int index) {
                                if (index == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass(OriginalActivity.this, AICreateActivity.class);
                                    intent.putExtra("input", mInputEt.getText().toString());
                                    startActivity(intent);
                                } else {
                                    checkTrialAndCreate();
                                }
                            }
                        });
                    } else {
                        checkTrialAndCreate();
                    }
                }
                break;
            case R.id.m_delete_ll:
                // Only index 1 clears the input and hides the bottom bar; any other choice leaves
                // both unchanged.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            mInputEt.setText("");
                            mBottomLl.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Copy and save act on the result view, not on the input, and stop with a toast
                // when it is empty.
                String copyStr = mResultTv.getText().toString();
                if (StringUtil.isEmpty(copyStr)) {
                    Toaster.show(this, "请先输入文案!");
                } else {
                    ShareHelper.getInstance(this).copy(this, copyStr);
                }
                break;
            case R.id.m_save_tv:
                String resultStr = mResultTv.getText().toString();
                if (StringUtil.isEmpty(resultStr)) {
                    Toaster.show(this, "请先输入文案!");
                } else {
                    // Only content is set on the record before it is inserted into the local
                    // database.
                    HistoryRecord record = new HistoryRecord();
                    record.content = resultStr;
                    AppDatabase.getInstance().insert(record);
                    showToast("保存成功!");
                }
                break;
        }
    }

    /**
     * When isSecProduce is true, the request rewrites the text currently shown in mResultTv instead of the
     * input (see startRewriteResult). The login and empty checks still look only at inputText.
     */
    private void submitRewrite(boolean isSecProduce) {
        inputText = mInputEt.getText().toString();
        if (!AppDataStore.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        if (StringUtil.isEmpty(inputText)) {
            Toaster.show(this, "请输入文案!");
        } else {
            //输入原小于50长度提示是否继续
            if (inputText.length() < MIN_LENGTH) {
                // Index 1 switches to AICreateActivity with the current input; any other index
                // passes isSecProduce on to the trial check.
                Utils.showTip(this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            Intent intent = new Intent();
                            intent.setClass(OriginalActivity.this, AICreateActivity.class);
                            intent.putExtra("input", mInputEt.getText().toString());
                            startActivity(intent);
                        } else {
                            checkTrialAndSubmit(isSecProduce);
                        }
                    }
                });
            } else {
                checkTrialAndSubmit(isSecProduce);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original;
    }

    @Override
    protected void initView() {
        // The bus registration here is paired with the unregister in onDestroy. Removing either
        // leaves the activity subscribed after it is gone or never receiving "refresh" events.
        applyStatusBarPadding(mRootLl);
        RxBus.get().register(this);
        mTitleTv.setText("AI伪原创");
        rightTv.setText("历史记录");
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int length) {
                // The counter shows the length reported by the edit listener against a fixed
                // display limit of 5000.
                mSizeTv.setText(length + "/5000");
            }
        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //解决EidtText和scrollview滑动冲突：EditText只有一行时无法上下滚动
                if (v.getId() == R.id.m_input_et && Utils.canVerticalScroll(mInputEt)) {
                    //除了EditText的垂直滚动，其他事件全部避开
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //EidtText的垂直滚动响应MotionEvent.ACTION_UP时，恢复父view的事件拦截,使其他view可以正常使用
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false keeps the EditText's own touch handling, so changing the
                // parent's interception is the listener's only effect.
                return false;
            }
        });

        // Each item gets 9 dp of spacing on its right; the intensity list below is laid out the
        // same way.
        originalExtraFunction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        originalExtraFunction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Utils.dip2px(OriginalActivity.this, 9), 0);
            }
        });
        List<OriginalExtraInfo> extraInfos = new ArrayList<>();


        // The three arrays are read at the same index, so the string array sets the item count. It
        // must not be longer than the three images or the type array, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] extraArrays = getResources().getStringArray(R.array.original_extra_function_text_list);
        int[] extraImgArrays = {R.mipmap.originality_primary, R.mipmap.originality_intermediate, R.mipmap.originality_senior};
        int[] extraTypeArrays = getResources().getIntArray(R.array.original_extra_function_type_list);
        for (int i = 0, len = extraArrays.length; i < len; i++) {
            OriginalExtraInfo info = new OriginalExtraInfo();
            info.setExtraText(extraArrays[i]);
            info.setExtraImg(extraImgArrays[i]);
            info.setChangeType(extraTypeArrays[i]);
            //设置中级为默认
            info.setSelect(i == 1);
            extraInfos.add(info);
        }
        extraAdapter = new OriginalExtraAdapter();
        extraAdapter.setOnItemClickListener(extraClickListener);
        extraAdapter.setNewData(extraInfos);

        originalExtraFunction.setAdapter(extraAdapter);


        rewriteIntensitySeek.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rewriteIntensitySeek.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, Utils.dip2px(OriginalActivity.this, 9), 0);
            }
        });
        List<RewriteIntensityInfo> intensityInfos = new ArrayList<>();


        // Intensity items come only from this integer array, and position 2 is flagged selected to
        // match selectedIntensity and prevIntensity; with fewer than three entries no item starts
        // selected.
        int[] rewriteArrays = getResources().getIntArray(R.array.original_rewrite_intensity_type_list);
        for (int i = 0, len = rewriteArrays.length; i < len; i++) {
            RewriteIntensityInfo info = new RewriteIntensityInfo();
            info.setRewriteIntensity(rewriteArrays[i]);
            info.setSelect(i == 2);
            intensityInfos.add(info);
        }
        intensityAdapter = new RewriteIntensityAdapter();
        intensityAdapter.setOnItemClickListener(intensityClickListener);
        intensityAdapter.setNewData(intensityInfos);

        rewriteIntensitySeek.setAdapter(intensityAdapter);

        // The three loads run independently and asynchronously; each list stays empty until its
        // own request succeeds.
        loadArticleTypes();
        loadReaderTypes();
        loadStyles();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled. Only the first selected item's path is passed to
        // CropActivity, and a null result shows an error toast instead.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    /**
     * Receives "refresh" events on the main thread; only type "camera_sysc" triggers the text
     * restore.
     */
    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent event) {
        if (event.type.equals("camera_sysc")) {
            restoreCropText();
        }
    }


    private void restoreCropText() {
        // Returns early if the view field is not bound when an event arrives.
        if (mInputEt == null) return;
        // Text stored under "crop_txt" replaces the input only when it is non-empty. Either way
        // the cursor then moves to the end of whatever text is shown.
        String text = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(text)) {
            mInputEt.setText(text);
        }
        int textLen = mInputEt.getText().toString().length();
        if (textLen < 0) {
            textLen = 0;
        }
        mInputEt.setSelection(textLen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all pending messages stops queued results, tips or re-checks from being handled
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * 加载文章体裁
     */
    private void loadArticleTypes() {
        // Request "1018" takes a one-key map serialised to JSON, whose "content" value names the
        // list wanted, here ARTICLE_TYPE.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", ARTICLE_TYPE);
        String param = GsonUtils.beanToJson(hashMap);
        ApiClient.request(this, "1018", param, 0, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // The response is parsed as a list of ArticleTypeBean, unlike the reader and style
                // loads, which parse plain strings.
                articleTypes.clear();
                articleTypes.addAll(GsonUtils.jsonToList(data, ArticleTypeBean.class));
            }

            @Override
            public void onFailed(String msg) {
                // Failures and errors fall back to the interface's default handling and leave the
                // list as it was.
                ApiCallback.super.onFailed(msg);
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
            }
        });
    }

    /**
     * 加载读者类型
     */
    private void loadReaderTypes() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", READER_TYPE);
        String param = GsonUtils.beanToJson(hashMap);
        ApiClient.request(this, "1018", param, 0, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                readerTypes.clear();
                readerTypes.addAll(GsonUtils.jsonToList(data, String.class));
            }

            @Override
            public void onFailed(String msg) {
                ApiCallback.super.onFailed(msg);
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
            }
        });
    }

    /**
     * 加载文风
     */
    private void loadStyles() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", "style");
        String param = GsonUtils.beanToJson(hashMap);
        ApiClient.request(this, "1018", param, 0, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                styleList.clear();
                styleList.addAll(GsonUtils.jsonToList(data, String.class));
            }

            @Override
            public void onFailed(String msg) {
                ApiCallback.super.onFailed(msg);
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
            }
        });
    }

    /**
     * The creation trial check passes key 2, and rewriting passes 3. On success it goes to the
     * sensitivity check. On error loading is hidden: key 3 shows the today_trial_procedure tip,
     * key 5 shows trial_procedure and opens ChargeActivity, and other keys show nothing more.
     */
    private void checkTrialAndCreate() {
        Utils.writeRequestHelp(2, new RequestHelpCallback() {
            @Override
            public void onSuccess(int key) {
                checkSensitiveAndCreate();
            }

            @Override
            public void onError(int key) {
                hideLoading();
                switch (key) {
                    case 3:
                        showTrialTip(R.string.today_trial_procedure);
                        break;
                    case 5:
                        showTrialTip(R.string.trial_procedure);
                        startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                        break;
                }
            }
        });
    }

    private void checkSensitiveAndCreate() {
        // Status 0 calls startCreateResult straight from the callback. Status 1 and every other
        // status go through the handler as 2000 and 5000, so the tip or toast is shown on the
        // handler's thread.
        SensitivityCheckUtils.sensitivityCheck(this, inputText, new TextCheckCallback() {
            @Override
            public void checkText(int status, List<String> rejectReason, String desc) {
                if (status == 0) {
                    startCreateResult();
                } else if (status == 1) {
                    handler.sendEmptyMessage(2000);
                } else {
                    handler.sendEmptyMessage(5000);
                }
            }
        });
    }

    private void startCreateResult() {
        // Creation puts only the input in the JSON. The selected changeType and intensity travel
        // as separate string extras, and "key_index" carries the JSON for request key "1020".
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        String param = new Gson().toJson(paramsInfos);
        OriginalExtraInfo extraInfo = extraAdapter.getItem(selectedExtra);
        RewriteIntensityInfo intensityInfo = intensityAdapter.getItem(selectedIntensity);

        Intent intent = new Intent(OriginalActivity.this, ResultShowActivity.class);
        intent.putExtra("result", resultText);
        intent.putExtra("changeType", String.valueOf(extraInfo.getChangeType()));
        intent.putExtra("intensity", String.valueOf(intensityInfo.getRewriteIntensity()));
        intent.putExtra("key", "1020");
        intent.putExtra("key_index", param);
        startActivity(intent);
        // hideLoading runs after the next screen is started, ending any loading state left by the
        // checks.
        hideLoading();
    }

    /**
     * Same flow as checkTrialAndCreate, but it passes key 3 and carries isSecProduce through to
     * the rewrite request.
     */
    private void checkTrialAndSubmit(boolean isSecProduce) {
        Utils.writeRequestHelp(3, new RequestHelpCallback() {
            @Override
            public void onSuccess(int key) {
                checkSensitiveAndRewrite(isSecProduce);
            }

            @Override
            public void onError(int key) {
                hideLoading();
                switch (key) {
                    case 3:
                        showTrialTip(R.string.today_trial_procedure);
                        break;
                    case 5:
                        showTrialTip(R.string.trial_procedure);
                        startActivity(new Intent(OriginalActivity.this, ChargeActivity.class));
                        break;
                }
            }
        });
    }

    private void checkSensitiveAndRewrite(boolean isSecProduce) {
        SensitivityCheckUtils.sensitivityCheck(this, inputText, new TextCheckCallback() {
            @Override
            public void checkText(int status, List<String> rejectReason, String desc) {
                // Same status routing as the creation check: 0 continues directly, 1 posts 2000
                // and any other status posts 5000.
                if (status == 0) {
                    startRewriteResult(isSecProduce);
                } else if (status == 1) {
                    handler.sendEmptyMessage(2000);
                } else {
                    handler.sendEmptyMessage(5000);
                }
            }
        });
    }

    private void startRewriteResult(boolean isSecProduce) {
        OriginalExtraInfo extraInfo = extraAdapter.getItem(selectedExtra);
        RewriteIntensityInfo intensityInfo = intensityAdapter.getItem(selectedIntensity);
        ParamsInfos paramsInfos = new ParamsInfos();
        // Second creation rewrites the text currently in mResultTv; otherwise the inputText
        // snapshot is sent.
        if(isSecProduce){
            paramsInfos.content = mResultTv.getText().toString();
        }else{
            paramsInfos.content = inputText;
        }

        // The rewrite JSON holds a fixed promptId "215", the selected changeType as a string, the
        // isSecProduce flag and the intensity value. It is sent as "key_index" with request key
        // "1019".
        paramsInfos.promptId = "215";
        paramsInfos.changeType = String.valueOf(extraInfo.getChangeType());
        paramsInfos.isSecProduce = isSecProduce;
        paramsInfos.intensity = intensityInfo.getRewriteIntensity();
        String param = new Gson().toJson(paramsInfos);
        Intent intent = new Intent(OriginalActivity.this, ResultShowActivity.class);
        intent.putExtra("result", resultText);
        intent.putExtra("changeType", String.valueOf(extraInfo.getChangeType()));
        intent.putExtra("intensity", String.valueOf(intensityInfo.getRewriteIntensity()));
        intent.putExtra("key", "1019");
        intent.putExtra("key_index", param);
        startActivity(intent);
        hideLoading();
    }

    /**
     * For each input character, this colours its first occurrence in the result, and repeated
     * characters hit the same position. For example, input "ab" and result "xab" colour positions
     * 1 and 2. result + "" turns null into the text "null".
     */
    private void highlightDiff(String result) {
        // The span colour is #333333, and result characters that match no input character keep the
        // view's default colour. Each input character costs an indexOf scan of the result, so the
        // work grows with the product of both lengths.
        String text = result + "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < inputText.length(); i++) {
            int start = text.indexOf(inputText.substring(i, i + 1));
            if (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(builder);
    }
}
