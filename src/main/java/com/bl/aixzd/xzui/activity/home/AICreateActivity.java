/*
 * Lets the user write a text prompt and send it to a result screen. The prompt can be typed,
 * prefilled from the "input" extra, picked from three random examples, or restored from text that
 * a photo crop step saves under "crop_txt". A photo picked with the media picker goes to
 * CropActivity. That text returns through an RxBus "refresh" event, which onRefresh handles by
 * reading SPUtils. On the create click the code checks for empty input, then login, then the
 * Utils.writeRequestHelp check, and only then opens ResultShowActivity with the prompt as JSON.
 * RxBus registration in initView is paired with unregistration in onDestroy.
 */
package com.bl.aixzd.xzui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bl.aixzd.AppConfig;
import com.bl.aixzd.ScreenTraits.TextInputScreen;
import com.bl.aixzd.R;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.ChatInfo;
import com.bl.aixzd.network.requests.bean.IllegalBean;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.utils.widget.ChineseNumberEditText;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.CropActivity;
import com.bl.aixzd.xzui.activity.HistoryRecordsActivity;
import com.bl.aixzd.xzui.activity.ResultShowActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.adapter.ExampleAdapter;
import com.bl.aixzd.xzui.dialog.ChoiceDialog;
import com.bl.aixzd.xzui.dialog.PhotoPicker;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AICreateActivity extends BaseActivity implements TextInputScreen {

    /****************************
     * Widget
     *******************************/
    @BindView(R.id.cl)
    ConstraintLayout mCL;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView rightTv;
    @BindView(R.id.m_illegal_tip_tv)
    TextView mIllegalTipTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_example_gv)
    GridViewForScrollView mExampleGv;
    @BindView(R.id.m_replace_ll)
    LinearLayout mReplaceLl;
    /****************************
     * Variables
     *******************************/
    ExampleAdapter exampleAdapter;
    /**
     * Holds the editor text captured at the create click; goToResultPage and highlightIllegalTexts
     * read this snapshot, not the live editor content.
     */
    String inputText;
    /**
     * Path of the first picked media item, forwarded to CropActivity.
     */
    String imagePath;
    String mediaPath;
    ArrayList<Media> selectedMedia;
    ChoiceDialog.Builder<ChoiceDialog.Builder<?>> choiceItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_create;
    }

    // Shuffles the list in place and returns its first size items
    public static List<TextBean> randomSample(List<TextBean> list, int size) {
        // Null or empty input, or a size of zero or less, gives a new empty list instead of a view
        // of the input.
        if (list == null || list.size() == 0 || size <= 0) {
            return new ArrayList<>();
        }
        Collections.shuffle(list, new Random());
        // The result is a subList view backed by the shuffled list, so both share changes;
        // prepareData passes 8 items with size 3 and gets 3 random prompts.
        return list.subList(0, size);
    }

    private void goToResultPage() {
        // Only content is set, so the result screen receives a JSON object carrying just the
        // submitted prompt.
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputText;
        String json = new Gson().toJson(paramsInfos);
        Intent intent = new Intent(AICreateActivity.this, ResultShowActivity.class);
        // The result screen gets the fixed value "1012" under "key" and the serialized params
        // under "key_index".
        intent.putExtra("key", "1012");
        intent.putExtra("key_index", json);
        startActivity(intent);
        // Loading is dismissed here on the success path; onError dismisses it on the failure path.
        hideLoading();
    }

    private void restoreCropText() {
        // Returns early when the bound view field is null.
        if (mInputEt == null) return;
        // Reads the saved crop text with an empty default; only a non-empty value replaces the
        // input, so existing text stays when nothing was saved.
        String text = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(text)) {
            mInputEt.setText(text);
        }
        int endIndex = mInputEt.getText().toString().length();
        if (endIndex < 0) endIndex = 0;
        // Puts the cursor at the end so typing continues after the restored text.
        mInputEt.setSelection(endIndex);
    }

    private void highlightIllegalTexts(ChatInfo chatInfo) {
        if (!StringUtil.isEmpty(chatInfo.message)) {
            // Only messages containing the substring "illegalTexts" are parsed as IllegalBean
            // JSON; any other message leaves the input unchanged.
            if (chatInfo.message.contains("illegalTexts")) {
                IllegalBean bean = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
                List<String> illegalTexts = bean.getIllegalTexts();
                if (illegalTexts != null && !illegalTexts.isEmpty()) {
                    // Spans are applied to a builder made from the submitted snapshot, and that
                    // builder then replaces the editor content.
                    SpannableStringBuilder builder = new SpannableStringBuilder(inputText);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
                    int n = 0;
                    int start = 0;
                    while (n < illegalTexts.size()) {
                        String term = illegalTexts.get(n);
                        // indexOf finds only the first occurrence of each term; for example, term
                        // "ab" in input "xxab" gives start 2 and end 4.
                        start = inputText.indexOf(term);
                        builder.setSpan(redSpan, start, start + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        n++;
                    }
                    mInputEt.setSelection(start);
                    mInputEt.setMovementMethod(LinkMovementMethod.getInstance());
                    mInputEt.setText(builder);
                }
            }
        }
    }

    private List<TextBean> prepareData() {
        // Three of the eight candidate prompts are shown at a time.
        int size = 3;
        List<TextBean> list = new ArrayList<>();
        // The list is rebuilt on every call, so each refresh shuffles a fresh copy and never
        // reorders a list the adapter still shows.
        list.add(new TextBean(0, "民间故事", "写一篇民间故事，话题是妖怪", R.mipmap.replace_top));
        list.add(new TextBean(1, "小说创作", "写一篇以武侠为题材的小说", R.mipmap.replace_top));
        list.add(new TextBean(2, "知识问答", "为什么太阳东升西落", R.mipmap.replace_top));
        list.add(new TextBean(3, "学生作文", "写一篇歌颂母爱的初中作文", R.mipmap.replace_top));
        list.add(new TextBean(4, "美食菜谱", "冰糖雪梨的做法", R.mipmap.replace_top));
        list.add(new TextBean(5, "节日祝福", "写三条有关春节的祝福语", R.mipmap.replace_top));
        list.add(new TextBean(6, "短视频脚本", "写一份25秒的旅游短视频脚本", R.mipmap.replace_top));
        list.add(new TextBean(7, "万能翻译", "‘我爱你’用英语怎么翻译", R.mipmap.replace_top));
        return randomSample(list, size);
    }

    @OnItemClick(R.id.m_example_gv)
    public void onExampleItemClick(int position) {
        // The adapter is replaced on every refresh, so position refers to the sample now on
        // screen; choosing one replaces the whole input text.
        TextBean bean = exampleAdapter.getItem(position);
        mInputEt.setText(bean.text);
    }

    /****************************
     * Init Views
     *******************************/
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        applyStatusBarPadding(mRootLl);
        mTitleTv.setText("智能写作");
        rightTv.setText("历史记录");
        // Without this registration onRefresh never receives "refresh" events; onDestroy undoes
        // it.
        RxBus.get().register(this);
        // The illegal-content tip is shown only when channel equals "oppo" and hidden
        // otherwise.
        if (AppConfig.channel.equals("oppo")) {
            mIllegalTipTv.setVisibility(View.VISIBLE);
        } else {
            mIllegalTipTv.setVisibility(View.GONE);
        }

        // The optional "input" extra prefills the editor when the screen opens.
        if (getIntent().getStringExtra("input") != null) {
            mInputEt.setText(getIntent().getStringExtra("input"));
        }
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int len) {
                // Updates the counter from the widget's length callback, for example "37/500".
                mSizeTv.setText(len + "/500");
            }
        });
        // Let the input scroll its own text instead of the parent while it can scroll
        mInputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(mInputEt)) {
                        // Interception is blocked only while the text can scroll; ACTION_UP lifts
                        // the block so later gestures reach the parent, and returning false still
                        // lets the edit text handle the touch.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        refreshExamples();
    }

    /****************************
     * Event
     *******************************/
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled, and the picked media list arrives under
        // "select_result".
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    // Only the first item is used, even when several were picked.
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    // The crop screen is started without a result request; its text comes back
                    // through the "refresh" event and SPUtils instead.
                    startActivity(intent);
                }
            } else {
                // A null result intent, such as after leaving the picker, shows an error toast.
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(RefreshEvent event) {
        // Only the "camera_sysc" type restores crop text; other refresh events are ignored.
        if (event.type.equals("camera_sysc")) {
            restoreCropText();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_delete_ll, R.id.m_replace_ll, R.id.photo_fetch_ll, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // The snapshot is taken before any check, so later callbacks use the text as it
                // was at this click.
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    com.my.baseutils.util.Toaster.show(AICreateActivity.this, "请输入您的文章需求!");
                    return;
                }
                // The login check runs before the quota request; in the dialog index 1 opens login
                // and index 0 just closes it.
                if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(AICreateActivity.this);
                            }
                        }
                    });
                    return;
                }
                // The check with argument 1 calls onSuccess to continue to the result page or
                // onError with a type code.
                Utils.writeRequestHelp(1, new RequestHelpCallback() {
                    @Override
                    public void onSuccess(int code) {
                        goToResultPage();
                    }

                    @Override
                    public void onError(int type) {
                        hideLoading();
                        // Type 3 shows the daily trial tip; type 5 shows the trial tip and opens
                        // ChargeActivity; any other type only dismisses loading.
                        switch (type) {
                            case 3:
                                showTrialTip(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showTrialTip(R.string.trial_procedure);
                                startActivity(new Intent(AICreateActivity.this, ChargeActivity.class));
                                break;
                        }
                    }
                });
                break;
            case R.id.m_delete_ll:
                // Clearing needs confirmation; only index 1, the clear button, empties the editor.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            mInputEt.setText("");
                        }
                    }
                });
                break;
            case R.id.m_replace_ll:
                refreshExamples();
                break;
            case R.id.photo_fetch_ll:
                // Opens the media picker with this activity as host.
                PhotoPicker.openPicker(this);
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            default:
                break;
        }
    }

    protected void refreshExamples() {
        // A new adapter is made each time, so exampleAdapter always matches the grid, and a new
        // random three is drawn.
        exampleAdapter = new ExampleAdapter(this);
        List<TextBean> texts = prepareData();
        exampleAdapter.setData(texts);
        mExampleGv.setAdapter(exampleAdapter);
    }
}
