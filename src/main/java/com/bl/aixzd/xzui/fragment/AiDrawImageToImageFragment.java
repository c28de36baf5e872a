/*
 * Screen for image-to-image drawing. The user picks one reference image, types a prompt, chooses a
 * style and an output ratio, and sets a rewrite intensity. On submit, the image is uploaded first,
 * and the returned URL is sent with the other choices in a second request; success opens the
 * result screen. onCreateView binds the views, registers on RxBus and calls initViews, which
 * starts the style load and wires the adapters, seek bar and prompt watcher. For VIP users a
 * free-use counter is fetched after a delay and re-fetched when a "userinfo" refresh event
 * arrives.
 */
package com.bl.aixzd.xzui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.AIDrawBean;
import com.bl.aixzd.network.requests.bean.FreeNumBean;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.network.requests.bean.TxImgStyleBean;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.ImageUploader;
import com.bl.aixzd.account.BanManager;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.chat.AiDrawRequest;
import com.bl.aixzd.api.chat.UsageReporter;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.PermissionUtils;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.AIDrawResultActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.chat.adapter.rv.AiDrawStyleAdapter;
import com.bl.aixzd.chat.adapter.rv.RatioListAdapter;
import com.bl.aixzd.xzui.dialog.PhotoPicker;
import com.bl.aixzd.xzui.BaseFragment;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.socks.library.KLog;

public class AiDrawImageToImageFragment extends BaseFragment {

    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.up_image_iv)
    ImageView mUpImageIv;
    @BindView(R.id.add_image_tv)
    TextView mAddImageTv;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.rewrite_intensity_seek_bar)
    AppCompatSeekBar mRewriteIntensitySeekBar;
    @BindView(R.id.show_rewrite_intensity_tv)
    TextView mShowRewriteIntensityTv;
    @BindView(R.id.aisle_tv)
    TextView mAisleTv;
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;
    /**
     * Prompt length cap, enforced by truncation in onTextChanged and shown in the counter as
     * "n/255".
     */
    private final int maxInputLength = 255;
    private RatioListAdapter ratioAdapter;
    /**
     * Picker result; null until an image is chosen, which makes submitGenerate ask for a reference
     * image, and only its first element is previewed or uploaded.
     */
    ArrayList<Media> selectedMedia;
    /**
     * Last parsed free-use response. It stays null until fetchFreeNum succeeds, and while null a
     * VIP user's submit is refused.
     */
    FreeNumBean freeNum;
    /**
     * Each entry is one style column: the first style is the bean itself and the second is held in
     * its mTextBean. The same list is handed to styleAdapter in initViews and filled later by the
     * loadStyles callback.
     */
    ArrayList<TextBean> styleList = new ArrayList<>();
    private AiDrawStyleAdapter styleAdapter;
    /**
     * Set to the string returned by a successful upload and sent as inputUrl in the same callback.
     */
    private String uploadedUrl = null;

    /**
     * Requests the style catalogue and rebuilds styleList from it. The list is cleared before the
     * size check, so an empty reply leaves it empty with only a toast. A single-item reply is
     * replaced by the built-in defaults; two or more go through applyStyles.
     */
    private void loadStyles() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", "txImgStyle");
        ApiClient.request(requireActivity(), "1018", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                KLog.d(data);
                styleList.clear();
                List<TxImgStyleBean> texts = GsonUtils.jsonToList(data, TxImgStyleBean.class);
                if (texts.isEmpty()) {
                    showToast("请联系客服 ImgStyle is null");
                    return;
                }
                if (texts.size() == 1) {
                    styleList.addAll(buildDefaultStyles());
                    // loadStyles is called before styleAdapter is assigned in initViews, so this
                    // check covers a reply that arrives before that assignment.
                    if (styleAdapter != null) styleAdapter.notifyDataSetChanged();
                } else {
                    applyStyles(texts);
                }
            }

            @Override
            public void onFailed(String msg) {
                ApiCallback.super.onFailed(msg);
            }

            @Override
            public void onError(String code, String error) {
                ApiCallback.super.onError(code, error);
            }
        });
    }

    /**
     * Returns the 17 fixed styles used when the server returns exactly one. Each is added as its
     * own entry without pairing, and only the first ("401") starts selected.
     */
    private List<TextBean> buildDefaultStyles() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(401, "401", "不限定", R.mipmap.ic_ai_draw_example, true));
        list.add(new TextBean(201, "201", "二次元", R.mipmap.ic_ai_draw_example_rxdm, false));
        list.add(new TextBean(101, "101", "水墨", R.mipmap.ic_ai_draw_example_sm, false));
        list.add(new TextBean(103, "103", "油画", R.mipmap.ic_ai_draw_example_yh, false));
        list.add(new TextBean(106, "106", "厚涂", R.mipmap.ic_ai_draw_example_ht, false));
        list.add(new TextBean(108, "108", "剪纸风格", R.mipmap.ic_ai_draw_example_jzfg, false));
        list.add(new TextBean(110, "110", "2.5D人物", R.mipmap.ic_ai_draw_example_rw, false));
        list.add(new TextBean(112, "112", "黑白素描", R.mipmap.ic_ai_draw_example_hbsm, false));
        list.add(new TextBean(114, "114", "科幻风格", R.mipmap.ic_ai_draw_example_khfg, false));
        list.add(new TextBean(202, "202", "怪兽风格", R.mipmap.ic_ai_draw_example_gsfg, false));
        list.add(new TextBean(301, "301", "游戏卡通手绘", R.mipmap.ic_ai_draw_example_yxktsh, false));
        list.add(new TextBean(102, "102", "概念艺术", R.mipmap.ic_ai_draw_example_gnys, false));
        list.add(new TextBean(104, "104", "水彩画", R.mipmap.ic_ai_draw_example_sch, false));
        list.add(new TextBean(107, "107", "插图", R.mipmap.ic_ai_draw_example_ct, false));
        list.add(new TextBean(109, "109", "印象派", R.mipmap.ic_ai_draw_example_yxp, false));
        list.add(new TextBean(111, "111", "肖像画", R.mipmap.ic_ai_draw_example_xxh, false));
        list.add(new TextBean(113, "113", "赛博朋克", R.mipmap.ic_ai_draw_example_sbpk, false));
        return list;
    }

    /**
     * Pairs server styles two per column. For example, five styles A to E give the entries [A+B,
     * C+D, E], so the last column has no second style. The first column is then marked selected,
     * which relies on the caller having rejected an empty list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applyStyles(List<TxImgStyleBean> apiStyles) {
        // 每列两个风格：偶数项新建一列，奇数项放入上一列
        for (int i = 0; i < apiStyles.size(); i++) {
            TxImgStyleBean item = apiStyles.get(i);
            TextBean bean = new TextBean();
            bean.styleId = item.getStyleId();
            bean.title = item.getTitle();
            bean.imgUrl = item.getUrl();
            if (i % 2 == 0) {
                styleList.add(bean);
            } else {
                styleList.get(styleList.size() - 1).mTextBean = bean;
            }
        }
        styleList.get(0).selected = true;
        if (styleAdapter != null) styleAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the media picker limited to a single image; request code 900 is matched in
     * onActivityResult.
     */
    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    /**
     * Validates, then chains two async calls: the upload first, and on its success the generation
     * request. A loading dialog stays up until either call's onSuccess or onFailed hides it.
     */
    private void submitGenerate() {
        if (selectedMedia != null && selectedMedia.size() > 0) {
            // Only VIP users are checked against the fetched free-use count here; non-VIP quota is
            // checked earlier in onViewClicked. A count below 1 blocks the request, as does a
            // missing count.
            if (VipHelper.getInstance().isVip()) {
                if (freeNum == null || freeNum.getData() == null) {
                    showToast("暂无使用次数");
                    return;
                } else if (freeNum.getData().getResultInt() < 1) {
                    showToast("今日次数已用尽");
                    return;
                }
            }
            showLoading("生成中...");
            // A new random UUID is passed to the uploader with the file path on each submission.
            UUID uuid = UUID.randomUUID();
            ImageUploader.getInstance(requireActivity()).upload(selectedMedia.get(0).path, uuid.toString(), new ApiCallback() {
                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    showToast("上传失败 ");
                }

                @Override
                public void onError(String code, String error) {
                    ApiCallback.super.onError(code, error);
                }

                @Override
                public void onSuccess(String data) {
                    uploadedUrl = data;
                    KLog.d(uploadedUrl);
                    // The prompt is read after the upload completes, so edits made while uploading
                    // are included.
                    String prompt = mInputEt.getText().toString();
                    Map<String, Object> params = new HashMap<>();
                    params.put("prompt", prompt);
                    // Sends the label text rather than reading the seek bar. For example, progress
                    // 45 shows "45" and is sent as the string "45"; the range is 0 to 99.
                    params.put("denoisingStrength", mShowRewriteIntensityTv.getText().toString());
                    params.put("inputUrl", uploadedUrl);
                    // Appending "" turns the selected style's numeric id into a string.
                    params.put("styles", styleAdapter.getSelectedBean().styleId + "");
                    // Converts the ratio label to the expected format, for example "768x1024"
                    // becomes "768:1024".
                    params.put("resolution", ratioAdapter.getSelectedBean().text.replace("x", ":"));
                    ApiClient.request(requireActivity(), "1017", GsonUtils.beanToJson(params), new ApiCallback() {
                        @Override
                        public void onSuccess(String body) {
                            KLog.d(body);
                            hideLoading();
                            AIDrawBean drawBean = GsonUtils.jsonToBean(body, AIDrawBean.class);
                            // Code 200 reports usage, posts a drawing-record refresh and opens the
                            // result screen with the results and prompt. 406 shows the ban notice
                            // for the current user id. Any other code toasts the server message.
                            if (drawBean.getCode() == 200) {
                                new UsageReporter(requireActivity()).report(4);
                                RxBus.get().post("refresh", new RefreshEvent("refresh_drawing_record"));
                                Intent intent = new Intent(requireActivity(), AIDrawResultActivity.class);
                                intent.putExtra("TITLE", drawBean.getData().getResults());
                                intent.putExtra("TEXT", prompt);
                                startActivity(intent);
                                // Re-runs the VIP check so the free-use counter is fetched again
                                // after this generation.
                                runOnUi(() -> updateAisleVisibility());
                            } else if (drawBean.getCode() == 406) {
                                BanManager.getInstance().showBanNotice(requireActivity(), AppDataStore.getInstance().userId);
                            } else {
                                showToast(drawBean.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            hideLoading();
                            showToast("生成失败 ");
                        }

                        @Override
                        public void onError(String code, String error) {
                            ApiCallback.super.onError(code, error);
                        }
                    });
                }
            });
        } else {
            showToast("请上传参考图！");
        }
    }


    /**
     * Order matters: the style load is started first, and the adapters must exist before any click
     * or callback uses them. The intensity label is synced last so a value exists even if the seek
     * bar is never moved.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        loadStyles();
        styleAdapter = new AiDrawStyleAdapter(requireContext());
        styleAdapter.setData(styleList);
        styleAdapter.setOnChildClickListener(R.id.ll, (recyclerView, itemView, position) -> {
            onStyleClicked(recyclerView, itemView, position);
        });
        styleAdapter.setOnChildClickListener(R.id.ll2, (recyclerView, itemView, position) -> {
            onStyleSecondClicked(recyclerView, itemView, position);
        });
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        ratioAdapter = new RatioListAdapter(getContext());
        ratioAdapter.setData(buildRatioList());
        ratioAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            onRatioClicked(recyclerView, itemView, position);
        });
        mPictureScaleRv.setAdapter(ratioAdapter);
        mPictureScaleRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText on an over-long prompt re-enters this listener. The second pass
                // sees exactly 255 characters and does not truncate again, then updates the
                // counter.
                String content = mInputEt.getText().toString();
                if (content.length() > maxInputLength) {
                    content = content.substring(0, maxInputLength);
                    mInputEt.setText(content);
                    PhotoPicker.showTip(requireActivity(), null, "您输入的字数超过最大支持字数255字，已经为您截短！");
                }
                mNumberTv.setText(content.length() + "/" + maxInputLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false lets the EditText still handle the touch after onInputTouch adjusts
        // parent interception.
        mInputEt.setOnTouchListener((v, event) -> {
            onInputTouch(v, event);
            return false;
        });

        updateAisleVisibility();
        // With max 99, progress and the submitted intensity range from 0 to 99.
        mRewriteIntensitySeekBar.setMax(99);
        mRewriteIntensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mShowRewriteIntensityTv.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Shows the starting progress so the first submission sends a value matching the bar.
        mShowRewriteIntensityTv.setText(String.valueOf(mRewriteIntensitySeekBar.getProgress()));
    }

    /**
     * A tap on the first style of a column passes 1 to the adapter's selection;
     * onStyleSecondClicked passes 2 for the second style.
     */
    private void onStyleClicked(RecyclerView recyclerView, View itemView, int position) {
        styleAdapter.selectStyle(position, 1);
    }

    private void onStyleSecondClicked(RecyclerView recyclerView, View itemView, int position) {
        styleAdapter.selectStyle(position, 2);
    }

    /**
     * Parent interception is changed only while the input can scroll vertically; otherwise touches
     * pass through to the NestedScrollView unchanged.
     */
    private void onInputTouch(View v, MotionEvent event) {
        // 输入框可以滚动时，禁止父布局拦截触摸，让输入框可以滚动；抬起时恢复
        if (Utils.canVerticalScroll(mInputEt)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }


    private void onRatioClicked(RecyclerView recyclerView, View itemView, int position) {
        ratioAdapter.selectRatio(position);
    }


    /**
     * Three output ratios with square preselected. Each text field is later turned into the
     * resolution parameter by replacing "x" with ":".
     */
    private List<TextBean> buildRatioList() {
        List<TextBean> list = new ArrayList<>();
        TextBean textBean = new TextBean(0, "方图", "768x768", R.drawable.selector_ai_draw_img_ratio_1);
        textBean.selected = true;
        list.add(textBean);
        list.add(new TextBean(0, "竖图", "768x1024", R.drawable.selector_ai_draw_img_ratio_2));
        list.add(new TextBean(0, "横图", "1024x768", R.drawable.selector_ai_draw_img_ratio_3));
        return list;
    }

    /**
     * Code 900 handles the picker result. Code 1000 rechecks the storage permission and opens the
     * picker if it is now granted, otherwise toasts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("requestCode = " + requestCode + ";resultCode = " + resultCode);
        switch (requestCode) {
            case 900:
                if (data != null) {
                    // A non-empty result hides the add prompt and previews the first image; an
                    // empty or null result keeps the previous selection.
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia != null && !selectedMedia.isEmpty()) {
                        mAddImageTv.setVisibility(View.GONE);
                        ImageLoader.with(requireContext()).asBitmap().load(selectedMedia.get(0).path).into(mUpImageIv);
                    }
                }
                break;
            case 1000:
                if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    openPicker();
                } else {
                    showToast("本功能需要SD卡写入读取权限");
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ai_draw_image_to_image, null);
        ButterKnife.bind(this, v);
        // The registration is paired with the unregister in onDestroyView.
        RxBus.get().register(this);
        // initViews runs after binding because it touches the bound views.
        initViews();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so bus events stop once the
        // view is gone.
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCallbacks();
    }

    /**
     * Only "userinfo" events refresh the VIP labels. The "refresh_drawing_record" event this
     * screen posts on the same tag is ignored here.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        if (event.type.equals("userinfo")) {
            updateAisleVisibility();
        }
    }

    /**
     * VIP users see both counter labels, and the count is fetched 1000 ms later. Non-VIP users get
     * both labels hidden and no fetch.
     */
    private void updateAisleVisibility() {
        if (VipHelper.getInstance().isVip()) {
            mAisleTv.setVisibility(View.VISIBLE);
            mAisleTv2.setVisibility(View.VISIBLE);
            postDelayed(() -> fetchFreeNum(), 1000);
        } else {
            mAisleTv.setVisibility(View.GONE);
            mAisleTv2.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is checked both before the request and in each callback, so nothing is updated
     * once the fragment is no longer visible.
     */
    private void fetchFreeNum() {
        if (!isVisible()) return;
        AiDrawRequest drawRequest = new AiDrawRequest(requireContext());

        drawRequest.requestFreeNum(new ApiCallback() {
            @SuppressLint({"StringFormatMatches"})
            @Override
            public void onSuccess(String data) {
                if (!isVisible()) return;
                runOnUi(() -> {
                    // freeNum is replaced on every successful fetch. Missing data shows "0", and a
                    // null data field also makes submitGenerate refuse VIP requests.
                    freeNum = GsonUtils.jsonToBean(data, FreeNumBean.class);
                    if (freeNum.getData() == null) {
                        mAisleTv2.setText(getString(R.string._60s_0, "0"));
                    } else {
                        mAisleTv2.setText(getString(R.string._60s_0, freeNum.getData().getResults()));
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                if (!isVisible()) return;
                // A failed fetch shows "0" but leaves freeNum as it was.
                runOnUi(() -> mAisleTv2.setText(getString(R.string._60s_0, "0")));
            }

            @Override
            public void onError(String code, String error) {
                ApiCallback.super.onError(code, error);
            }
        });
    }

    /**
     * Submit requires login: logged-out users are sent to login. A non-VIP user with no remaining
     * image quota is sent to the charge screen instead of generating.
     */
    @OnClick({R.id.submit_gv, R.id.up_image_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_gv:
                if (AppDataStore.getInstance().isLoggedIn()) {
                    if (!VipHelper.getInstance().isVip() && ImageLimitHelper.getInstance().getRemaining() <= 0) {
                        startActivity(new Intent(requireActivity(), ChargeActivity.class));
                    } else {
                        submitGenerate();
                    }
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.up_image_iv:
                // With the storage permission the picker opens directly; otherwise the permission
                // flow is started with the stated reason, and no picker opens from this click.
                if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    openPicker();
                } else {
                    ArrayList<String> reasonList = new ArrayList<>();
                    reasonList.add("存储权限用于图生图模块获取手机本地图片，以便用户进行选择图片上传!");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(requireActivity(), reasonList, permissionList);
                }
                break;
        }
    }
}
