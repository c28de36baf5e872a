/*
 * Builds a text-to-image form where the user writes a prompt of up to 255 characters, picks one
 * style from a grid and one of three output sizes, then sends them through AiDrawRequest. When the
 * arguments carry an AiDrawInfo.ListDTO, initViews prefills the prompt, style and size from it.
 * Submitting needs a login and then either VIP status or remaining image quota, otherwise the
 * charge screen opens. A successful response opens the result screen and posts a "refresh" event.
 * For VIP users a panel shows a free count fetched one second after each visibility update, and
 * "userinfo" refresh events received over RxBus re-run that update.
 */
package com.bl.aixzd.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.BanManager;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.api.ApiService;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.AiDrawRequest;
import com.bl.aixzd.api.chat.UsageReporter;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.AIDrawBean;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.network.requests.bean.FreeNumBean;
import com.bl.aixzd.network.requests.bean.IllegalBean;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.network.requests.bean.TxImgStyleBean;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.AIDrawCursesActivity;
import com.bl.aixzd.xzui.activity.AIDrawResultActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.chat.adapter.rv.AiDrawStyleAdapter;
import com.bl.aixzd.chat.adapter.rv.ExampleAdapter;
import com.bl.aixzd.chat.adapter.rv.RatioListAdapter;
import com.bl.aixzd.xzui.dialog.PhotoPicker;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.widget.GradientView;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI 绘画 - 文生图
 */
public class AiDrawTextToImageFragment extends BaseFragment {

    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.aisle_ll)
    LinearLayout mAisleLl;
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;
    @BindView(R.id.curses_gv)
    GradientView mCursesGv;
    /**
     * Cap on prompt length, enforced in onTextChanged; the counter labels hardcode "/255", so
     * changing this value means changing those strings too.
     */
    private final int MAX_LENGTH = 255;

    private AiDrawStyleAdapter styleAdapter;
    private RatioListAdapter resolutionAdapter;
    /**
     * One list object that loadStyles and setStyles fill in place; initViews passes this same
     * object to styleAdapter.setData.
     */
    ArrayList<TextBean> styleList = new ArrayList<>();
    /**
     * Latest generation request; submit cancels the previous one before creating a new one, and
     * onDestroy cancels whatever is left.
     */
    AiDrawRequest requestTask;
    /**
     * Record read from the "key" argument; null when newInstance was given null, in which case
     * nothing is preselected from it.
     */
    AiDrawInfo.ListDTO info;

    private ExampleAdapter exampleAdapter;

    public AiDrawTextToImageFragment() {
    }

    /**
     * Three size options, with 768x768 preselected; submit sends the text with "x" replaced by
     * ":".
     */
    private List<TextBean> createRatioList() {
        List<TextBean> ratioList = new ArrayList<>();
        TextBean textBean = new TextBean(0, "", "768x768", R.drawable.selector_ai_draw_img_ratio_1);
        textBean.selected = true;
        ratioList.add(textBean);
        ratioList.add(new TextBean(0, "", "768x1024", R.drawable.selector_ai_draw_img_ratio_2));
        ratioList.add(new TextBean(0, "", "1024x768", R.drawable.selector_ai_draw_img_ratio_3));
        return ratioList;
    }

    /**
     * A blank prompt only shows a toast and sends nothing; otherwise any earlier request is
     * cancelled, a loading dialog is shown, and prompt, style id and size go out as string fields.
     */
    private void submit() {
        String description = mInputEt.getText().toString();
        if (StringUtil.isEmpty(description)) {
            showToast("请输入具体描述");
            return;
        }
        if (requestTask != null) {
            requestTask.cancel();
        }
        showLoading("生成中...");
        Map<String, String> requestData = new HashMap<>();
        requestData.put("prompt", description);
        // The selected style's numeric id becomes text, e.g. 201 is sent as "201".
        requestData.put("styles", styleAdapter.getSelectedBean().styleId + "");
        // E.g. "768x1024" is sent as "768:1024".
        requestData.put("resolution", resolutionAdapter.getSelectedBean().text.replace("x", ":"));
        requestTask = new AiDrawRequest(requireContext());
        requestTask.request(requestData, new ApiService.ApiCallback() {
            @Override
            public void onFailed(String msg) {
                // The loading dialog is hidden on every callback path before any message is shown.
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String jsonString) {
                Log.d("aiDrawBean", "onSuccess:1 " + jsonString);

                hideLoading();
                AIDrawBean aiDrawBean = GsonUtils.jsonToBean(jsonString, AIDrawBean.class);
                // A body that does not parse as AIDrawBean is read again as IllegalBean. Its
                // results text is shown only when it parses and that code is 200.
                if (aiDrawBean == null) {
                    IllegalBean illegalBean = GsonUtils.jsonToBean(jsonString, IllegalBean.class);
                    if (illegalBean != null && illegalBean.getCode() == 200) {
                        showToast(illegalBean.getMessage().getResults());
                    }
                } else {
                    // Code 200 reports usage with 4, tells listeners to refresh the drawing
                    // record, opens the result screen with the image results under "TITLE" and the
                    // prompt under "TEXT", and then refreshes the VIP panel on the UI thread.
                    if (aiDrawBean.getCode() == 200) {
                        new UsageReporter(requireActivity()).report(4);
                        RxBus.get().post("refresh", new RefreshEvent("refresh_drawing_record"));
                        Intent intent = new Intent(requireActivity(), AIDrawResultActivity.class);
                        intent.putExtra("TITLE", aiDrawBean.getData().getResults());
                        intent.putExtra("TEXT", description);
                        startActivity(intent);
                        runOnUi(AiDrawTextToImageFragment.this::updateAisleVisibility);
                    } else if (aiDrawBean.getCode() == 406) {
                        BanManager.getInstance().showBanNotice(requireActivity(), AppDataStore.getInstance().userId);
                    } else {
                        showToast(aiDrawBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Defers to the interface's default error handling.
                ApiCallback.super.onError(code, msg);
            }
        });
    }

    /**
     * Packs server styles two per row item: an even index appends a new TextBean, and an odd index
     * attaches to the last one as its mTextBean. For example, 5 styles give 3 items, and the last
     * has no partner. Items are appended without clearing styleList. The first item is then marked
     * selected, and if the adapter exists it is refreshed and info's style is reselected.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setStyles(List<TxImgStyleBean> list) {
        for (int i = 0; i < list.size(); i++) {
            TxImgStyleBean bean = list.get(i);
            TextBean item = new TextBean();
            item.styleId = bean.getStyleId();
            item.title = bean.getTitle();
            item.imgUrl = bean.getUrl();
            if (i % 2 == 0) {
                styleList.add(item);
            } else {
                styleList.get(styleList.size() - 1).mTextBean = item;
            }
        }
        styleList.get(0).selected = true;
        if (styleAdapter != null) {
            styleAdapter.notifyDataSetChanged();
            if (info != null) {
                styleAdapter.selectByStyleId(info.getStyle());
            }
        }
    }

    /**
     * Only while the EditText can scroll vertically, the parent is told not to intercept touches
     * so the drag scrolls the text instead of the NestedScrollView; lifting the finger hands
     * scrolling back.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (Utils.canVerticalScroll(mInputEt)) {
            // 禁止父类滚动事件
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 抬起手指时，恢复父类滚动事件
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch itself for cursor placement and
        // focus.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Expects arguments to be set, as newInstance does.
        info = getArguments().getParcelable("key");
        // This must run before styleAdapter.setData, because the adapter is handed this same
        // styleList.
        loadStyles();

        String[] examples = getResources().getStringArray(R.array.ai_draw_example);
        exampleAdapter = new ExampleAdapter(requireContext());
        exampleAdapter.setData(Arrays.asList(examples));
        exampleAdapter.setOnItemClickListener(this::onExampleClick);
        mExampleRv.setAdapter(exampleAdapter);
        mExampleRv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        styleAdapter = new AiDrawStyleAdapter(requireContext());
        styleAdapter.setData(styleList);
        styleAdapter.setOnChildClickListener(R.id.fl, this::onStyleClick);
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new GridLayoutManager(getContext(), 3));

        resolutionAdapter = new RatioListAdapter(getContext());
        resolutionAdapter.setData(createRatioList());
        resolutionAdapter.setOnItemClickListener(this::onResolutionClick);
        // Prefills size, style and prompt from the passed record.
        if (info != null) {
            resolutionAdapter.selectByResolution(info.getResolution());
            styleAdapter.selectByStyleId(info.getStyle());
            mInputEt.setText(info.getPrompt());
            // Set by hand because the text watcher is attached only further down, so this setText
            // does not update the counter.
            mNumberTv.setText(info.getPrompt().length() + "/255");
        }
        mPictureScaleRv.setAdapter(resolutionAdapter);
        mPictureScaleRv.setLayoutManager(new GridLayoutManager(getContext(), 3));

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A longer text is cut to 255 characters and set back; that setText re-enters this
                // method with exactly 255 characters, which only updates the counter. Pasting 300
                // characters keeps 255, shows the tip once and ends with "255/255".
                String content = mInputEt.getText().toString();
                if (content.length() > MAX_LENGTH) {
                    content = content.substring(0, MAX_LENGTH);
                    mInputEt.setText(content);
                    PhotoPicker.showTip(requireActivity(), null, "您输入的字数超过最大支持字数255字，已经为您截短！");
                }
                mNumberTv.setText(content.length() + "/255");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mInputEt.setOnTouchListener(this::onInputTouch);

        // Shows or hides the VIP panel for the current account state when the view is first built.
        updateAisleVisibility();
    }

    /**
     * Replaces the prompt with the tapped example; the text watcher updates the counter, and the
     * cursor is moved to the end.
     */
    private void onExampleClick(RecyclerView recyclerView, View itemView, int position) {
        if (exampleAdapter.getData() != null) {
            mInputEt.setText(exampleAdapter.getData().get(position));
            mInputEt.setSelection(mInputEt.getText().toString().length());
        }
    }

    private void onStyleClick(RecyclerView recyclerView, View itemView, int position) {
        styleAdapter.selectStyle(position, 1);
    }

    private void onResolutionClick(RecyclerView recyclerView, View itemView, int position) {
        resolutionAdapter.selectRatio(position);
    }

    /**
     * Stores info under "key", which initViews reads back; info may be null.
     */
    public static AiDrawTextToImageFragment newInstance(AiDrawInfo.ListDTO info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", info);
        AiDrawTextToImageFragment fragment = new AiDrawTextToImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs only while the fragment is visible, and each callback checks visibility again because
     * the response can arrive after the fragment is hidden.
     */
    private void refreshFreeNum() {
        if (!isVisible()) return;
        new AiDrawRequest(requireContext()).requestFreeNum(new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                // On failure the count is shown as "0".
                if (!isVisible()) return;
                runOnUi(() -> {
                    showZeroFreeNum();
                });
            }

            private void showZeroFreeNum() {
                mAisleTv2.setText(getString(R.string._60s_0, "0"));
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void onSuccess(String jsonString) {
                if (!isVisible()) return;
                runOnUi(() -> {
                    updateFreeNum(jsonString);
                });
            }

            private void updateFreeNum(String jsonString) {
                FreeNumBean freeNumBean = GsonUtils.jsonToBean(jsonString, FreeNumBean.class);
                // A response whose data is null shows "0"; otherwise its results value is
                // formatted into the same string resource.
                if (freeNumBean.getData() == null) {
                    mAisleTv2.setText(getString(R.string._60s_0, "0"));
                } else {
                    mAisleTv2.setText(getString(R.string._60s_0, freeNumBean.getData().getResults()));
                }
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
            }

        });
    }

    /**
     * VIP users get the panel and a count fetch scheduled one second later; each call schedules
     * another fetch. Non-VIP users get the panel hidden.
     */
    private void updateAisleVisibility() {
        if (VipHelper.getInstance().isVip()) {
            mAisleLl.setVisibility(View.VISIBLE);
            mAisleTv2.setVisibility(View.VISIBLE);
            postDelayed(this::refreshFreeNum, 1000L);
        } else {
            mAisleLl.setVisibility(View.GONE);
            mAisleTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Seventeen fixed styles, each id also given as a string; only the first, 401, starts
     * selected.
     */
    private List<TextBean> createStyleList() {
        ArrayList<TextBean> textBeanList = new ArrayList<>();
        textBeanList.add(new TextBean(401, "401", "不限定", R.mipmap.ic_ai_draw_example, true));
        textBeanList.add(new TextBean(201, "201", "二次元", R.mipmap.ic_ai_draw_example_rxdm, false));
        textBeanList.add(new TextBean(101, "101", "水墨", R.mipmap.ic_ai_draw_example_sm, false));
        textBeanList.add(new TextBean(103, "103", "油画", R.mipmap.ic_ai_draw_example_yh, false));
        textBeanList.add(new TextBean(106, "106", "厚涂", R.mipmap.ic_ai_draw_example_ht, false));
        textBeanList.add(new TextBean(108, "108", "剪纸风格", R.mipmap.ic_ai_draw_example_jzfg, false));
        textBeanList.add(new TextBean(110, "110", "2.5D人物", R.mipmap.ic_ai_draw_example_rw, false));
        textBeanList.add(new TextBean(112, "112", "黑白素描", R.mipmap.ic_ai_draw_example_hbsm, false));
        textBeanList.add(new TextBean(114, "114", "科幻风格", R.mipmap.ic_ai_draw_example_khfg, false));
        textBeanList.add(new TextBean(202, "202", "怪兽风格", R.mipmap.ic_ai_draw_example_gsfg, false));
        textBeanList.add(new TextBean(301, "301", "游戏卡通手绘", R.mipmap.ic_ai_draw_example_yxktsh, false));
        textBeanList.add(new TextBean(102, "102", "概念艺术", R.mipmap.ic_ai_draw_example_gnys, false));
        textBeanList.add(new TextBean(104, "104", "水彩画", R.mipmap.ic_ai_draw_example_sch, false));
        textBeanList.add(new TextBean(107, "107", "插图", R.mipmap.ic_ai_draw_example_ct, false));
        textBeanList.add(new TextBean(109, "109", "印象派", R.mipmap.ic_ai_draw_example_yxp, false));
        textBeanList.add(new TextBean(111, "111", "肖像画", R.mipmap.ic_ai_draw_example_xxh, false));
        textBeanList.add(new TextBean(113, "113", "赛博朋克", R.mipmap.ic_ai_draw_example_sbpk, false));
        return textBeanList;
    }

    /**
     * Clearing first keeps the list from doubling when onCreateView runs again for a recreated
     * view, since this fragment field outlives the view.
     */
    private void loadStyles() {
        styleList.clear();
        styleList.addAll(createStyleList());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("requestCode = " + requestCode + ";resultCode = " + resultCode);
        // Request code 1 matches the curses button's startActivityForResult; result code 1 with
        // data replaces the prompt with the returned "TEXT" extra.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            String text = data.getStringExtra("TEXT");
            mInputEt.setText(text);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_draw_text_to_image, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView, and the fragment stays
        // subscribed while it has a view.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops RxBus delivery once the view and its bound widgets are gone.
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any generation request still in flight before the base class callbacks are
        // cleared.
        if (requestTask != null) {
            requestTask.cancel();
        }
        clearCallbacks();
    }

    /**
     * Receives "refresh" events on the main thread. Only the "userinfo" type acts here, so the
     * "refresh_drawing_record" event that submit posts on this tag is ignored by this fragment.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = { @Tag("refresh") })
    public void onRefresh(RefreshEvent event) {
        if (event.type.equals("userinfo")) {
            updateAisleVisibility();
        }
    }

    @OnClick({ R.id.clear_tv, R.id.curses_gv, R.id.submit_gv })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.clear_tv) {
            // In the confirm dialog, position 1 is the "清空" button, and only that clears the
            // prompt.
            Utils.showTip(requireActivity(), "是否要清空文本？", "取消", "清空", new ApiService.ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        mInputEt.setText("");
                    }
                }
            });
        } else if (id == R.id.curses_gv) {
            Intent intent = new Intent(requireActivity(), AIDrawCursesActivity.class);
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1);
        } else if (id == R.id.submit_gv) {
            if (!AppDataStore.getInstance().isLoggedIn()) {
                Utils.goLogin(getActivity());
            } else {
                // Generation is allowed for VIP users, or for others while the image quota is
                // above zero; otherwise the charge screen opens.
                if (VipHelper.getInstance().isVip() || ImageLimitHelper.getInstance().getRemaining() > 0) {
                    submit();
                } else {
                    startActivity(new Intent(requireActivity(), ChargeActivity.class));
                }
            }
        }
    }
}
