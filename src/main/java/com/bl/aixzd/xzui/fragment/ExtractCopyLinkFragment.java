/*
 * Lets the user paste a short-video share link, turn its spoken narration into text, and share
 * that text. An extract click checks login and then VIP status or remaining quota. It then looks
 * the link up in a JSON history stored in SPUtils: a hit shows the cached text, and a miss runs
 * parseLink, which parses the link, downloads the video to check its size and duration, and passes
 * the URL to RecordTrans. The RecordTrans callback saves the text to history and pushes it into
 * the result field through handler. The flag hasParsed is shared by the click handler, the parse
 * callbacks and the text watcher, and keeps a second parse from starting while one is running.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.account.AppConfig;
import com.bl.aixzd.account.MediaDuration;
import com.bl.aixzd.account.DownloadHelper;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.AccountCallbacks;
import com.bl.aixzd.account.ShareHelper;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.api.ApiService.ResultCallback;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.api.ApiService.ParseCallback;
import com.bl.aixzd.account.VideoParser;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.VideoParseInfo;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.RecordTrans;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.util.Toaster;

import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtractCopyLinkFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so any layout params on its root are not
        // applied against a container.
        View view = inflater.inflate(R.layout.fragment_extract_copy_link, null);
        // This registration is paired with the unregister in onDestroy.
        RxBus.get().register(this);
        // Binding must come before initRecordTrans, which uses mLinkEt and mTipTv.
        ButterKnife.bind(this, view);
        initRecordTrans();
        return view;
    }
    @BindView(R.id.m_link_et)
    EditText mLinkEt;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;

    RecordTrans recordTrans;//录音转文字对象

    /**
     * A single handler serves extract, both clear buttons and the share button, dispatched by view
     * id.
     */
    @OnClick({R.id.m_clear_link_ll, R.id.m_clear_txt_ll, R.id.m_extract_tv,
            R.id.m_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_extract_tv:
                if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                // The link text is captured at click time. If parsing misses, saveHistory later
                // stores the result under this text even if the field has been edited since.
                linkText = mLinkEt.getText().toString();
                // This snapshot of the history is the base that saveHistory appends to, rather
                // than a fresh read of storage.
                historyJson = (String) SPUtils.get(linkDataKey, "[]");
                if (StringUtil.isEmpty(linkText)) {
                    Toaster.show(getActivity(), "请粘贴视频分享链接");
                    return;
                }
                // Only non-VIP users with no remaining quota are stopped. The 500 ms double-click
                // guard keeps the VIP dialog from opening twice.
                if (!VipHelper.getInstance().isVip() &&
                        ImageLimitHelper.getInstance().getRemaining() <= 0) {
                    if (Utils.isFastDoubleClick(500)) return;
                    Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            // Position 1 is the second button, "开通", which opens the charge
                            // screen. "取消" does nothing.
                            if (pos == 1) {
                                startActivity(new Intent(getActivity(), ChargeActivity.class));
                            }
                        }
                    });
                } else {
                    if (!hasParsed) {
                        try {
                            KLog.d("linkJsonData", "content: " + historyJson);
                            JSONArray jsonArray = new JSONArray(historyJson);
                            JSONObject foundObject = null;
                            // The scan compares trimmed strings and stops at the first match, so a
                            // link pasted with extra spaces still hits its cached entry.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String link = jsonObject.getString("link");
                                if (mLinkEt.getText().toString().trim().equals(link.trim())) {
                                    foundObject = jsonObject;
                                    break;
                                }
                            }
                            if (foundObject != null) {
                                // Set before parseLink() so repeated clicks while a parse is
                                // running do not start a second one. A new edit, the clear
                                // button or the parse's answer sets it back to false.
                                hasParsed = true;
                                extractedContent = foundObject.getString("content");
                                mResultEt.setText(extractedContent);
                            } else {
                                if (!hasParsed) {
                                    hasParsed = true;
                                    parseLink();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reached while a parse is running or after a cache hit. It shows the last
                        // stored result, or an empty field if extractedContent is still null.
                        mResultEt.setText(extractedContent);
                    }
                }

                break;
            case R.id.m_clear_link_ll:
                // Editing the field resets the flag anyway through the text watcher. Setting it
                // here first keeps the clear explicit.
                hasParsed = false;
                mLinkEt.setText("");
                break;
            case R.id.m_clear_txt_ll:
                // Clearing the result does not reset hasParsed, so the next extract click restores
                // extractedContent from memory instead of reparsing.
                mResultEt.setText("");
                break;
            case R.id.m_sure_tv:
                resultText = mResultEt.getText().toString();
                if (StringUtil.isEmpty(resultText)) {
                    Toaster.show(getActivity(), "无效文案");
                } else {
                    ShareHelper.getInstance(getActivity()).share(getActivity(), resultText);
                }
                break;

        }
    }

    private final String linkDataKey = "linkData";
    String linkText, resultText;
    /**
     * This is overwritten by the configured limit each time saveHistory runs. The 10 applies only
     * until then.
     */
    private static int maxHistoryCount = 10; // 默认历史记录最大数量
    boolean hasParsed = false;
    private void parseLink() {
        // When the helper reports the limit is reached, the method returns before showing the
        // loading dialog.
        if (Utils.limitToRemoveCopyExtraction(this)) return;
        showLoading("解析中...");
        new VideoParser(getActivity()).parse(mLinkEt.getText().toString(), new ParseCallback() {

            @Override
            public void onFailed(String message) {
                hideLoading();
                // A failed parse leaves nothing cached, so the next extract click parses again.
                hasParsed = false;
                showToast("解析失败！");
            }

            @Override
            public void onSuccess(String result) {
                // The flag is cleared as soon as the parser answers, before the download and
                // transcription that follow.
                hasParsed = false;
                try {
                    VideoParseInfo info = new Gson().fromJson(result, VideoParseInfo.class);
                    if (info != null) {
                        KLog.d("extractCopy  getUrl: " + info.getData().getUrl());
                        // The video goes to a fixed name under the temp path, so every extraction
                        // uses the same local file.
                        DownloadHelper.getInstance().download(info.getData().getUrl(), CommonConfig.getTmpPath(), "extract.mp4", new AccountCallbacks.DownloadCallback() {
                            @Override
                            public void onError(String  msg) {
                                KLog.d("下载失败:info = " + msg);
                                hideLoading();
                                showToast("解析失败！");
                            }

                            @Override
                            public void onSuccess() {
                                KLog.d("extractCopy  onSuccess: ");
                                // The local copy is used only to measure size and duration.
                                // Transcription is started from the remote URL.
                                long fileSize = FileUtil.getFileSize(getActivity(), CommonConfig.getTmpPath() + "extract.mp4");
                                long dur = MediaDuration.getDuration(CommonConfig.getTmpPath() + "extract.mp4");
                                KLog.d("extractCopy  fileSize: " + fileSize);
                                KLog.d("extractCopy  dur: " + dur);
                                // Size is checked before duration, so a file over both limits gets
                                // the "too large" toast. Either rejection ends the flow without
                                // touching history or quota.
                                if (fileSize > AppConfig.getInstance().getMaxFileSize()) {
                                    hideLoading();
                                    KLog.d("extractCopy 1111111111");
                                    showToast("文件过大，无法进行提取，请更换链接");
                                } else if (dur > AppConfig.getInstance().getMaxDuration()) {
                                    hideLoading();
                                    KLog.d("extractCopy 2222222222");
                                    showToast("文件太大了，无法进行提取，请更换链接!");
                                } else {
                                    hasParsed = false;
                                    // The start is posted to handler, which runs it on the looper
                                    // of the thread that constructed the fragment.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            KLog.d("extractCopy 333333");
                                            recordTrans.startRecordTrans(info.getData().getUrl(), false);
                                        }
                                    });
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                }
            }

           
        });
    }

    private void initRecordTrans( ) {
        recordTrans = new RecordTrans(getActivity(), new ResultCallback() {

            @Override
            public void onResult(int code, String msg) {
                // Loading is hidden for every code. Codes other than 2, 3 and 4 only do that.
                hideLoading();
                if (code == 3) {
                    showToast(msg);
                } else if (code == 2) {
                    // Code 2 is the success path. It counts one more use, flags the quota helper,
                    // caches the text in history and memory, and then asks handler to fill the
                    // result field.
                    SPUtils.put("RemoveCopyExtraction", ((int) SPUtils.get("RemoveCopyExtraction", 0) + 1));
                    ImageLimitHelper.getInstance().setUsageChanged(true);
                    saveHistory(linkText,msg);
                    extractedContent = msg;
                    handler.sendEmptyMessage(1000);
                }  else if (code == 4) {
                    showToast(msg);
                }
            }
        });

        mLinkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the link marks the previous result as stale, so the next extract
                // click does a fresh lookup or parse.
                hasParsed = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Integer division treats the size as bytes and the duration as milliseconds, truncating.
        // For example, 52428800 becomes 50 M, and 90000 ms becomes 1 minute.
        long limit = AppConfig.getInstance().getMaxFileSize() / (1024 * 1024);
        long durLimit = AppConfig.getInstance().getMaxDuration() / (1000 * 60);
        mTipTv.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n" +
                "2.提取文案的音视频大小需小于" + limit + "M,时长需小于" + durLimit + "分钟\n" +
                "3.不支持图文链接");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued work stops a pending result update or a posted transcription start from
        // running after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    String historyJson="[]";
    private void saveHistory(String link, String content) {
        maxHistoryCount=AppConfig.getInstance().getMaxLinkHistory();
        try {
            JSONArray jsonArray = new JSONArray(historyJson);
            // Create new history item
            JSONObject item = new JSONObject();
            item.put("link", link);
            item.put("content", content);
            jsonArray.put(item);
            // Limit the size of the JSON array to 'maxHistoryCount'
            while (jsonArray.length() > maxHistoryCount) {
                jsonArray.remove(0);
            }
            SPUtils.put(linkDataKey, jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String extractedContent;
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(@NonNull Message msg) {
            // The message code is not checked, so any message copies extractedContent into the
            // result field.
            mResultEt.setText(extractedContent);
            return false;
        }
    });

}
