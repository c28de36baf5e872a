/*
 * Rewrites one paragraph of a stored composition using a requirement that the user types or a
 * fixed random request. initView reads the paragraph id, its original text and the topic index
 * from the intent, loads that topic's WriteInfo and finds the paragraph's position. A commit or
 * random click builds a prompt from the original text and the requirement and sends it through
 * ApiClient. The callback turns each reply into a Message for the handler field, which reads the
 * activity's state. On a non-empty result the handler puts the new version first in the
 * paragraph's change list, saves the topic, posts a refresh event on RxBus and closes the screen.
 */
package com.bl.aixzd.xzui.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.manager.bean.ParagraphInfo;
import com.bl.aixzd.manager.bean.WriteInfo;
import com.bl.aixzd.network.requests.bean.ChatInfo;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseActivity;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.util.Toaster;

public class ReParagraphActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;

    /**
     * Set by each click just before requestRewrite; the handler reads it again when the reply
     * arrives and stores it with the new change.
     */
    String requirement;
    /**
     * paragraphPosition is the index in writeInfo.paragraphs of the paragraph whose id matches; it
     * stays 0 if no id matches.
     */
    int paragraphId, index,paragraphPosition;

    WriteInfo writeInfo;
    ParagraphInfo paragraph;
    String originalText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_paragraph;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText("重写段落");
        // Missing extras fall back to 0 for the id and the index, and to null for the original
        // text.
        paragraphId = getIntent().getIntExtra("id",0);
        originalText=getIntent().getStringExtra("input");
        index =getIntent().getIntExtra("index",0);
        // Topics are read under the key "topic_" plus the index, e.g. index 3 reads "topic_3",
        // while saveWriteInfo later takes the bare index.
        writeInfo=TopicManager.getInstance().getWriteInfo("topic_"+ index);
        // The loop never breaks, so if several paragraphs share the id, the last one wins.
        for(int i=0;i<writeInfo.paragraphs.size();i++){
            if(paragraphId==writeInfo.paragraphs.get(i).id){
                paragraphPosition=i;
                paragraph=writeInfo.paragraphs.get(i);
            }
        }

    }

    @OnClick({R.id.m_cancle_tv, R.id.m_commit_tv, R.id.m_random_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_tv:
                finish();
                break;
            case R.id.m_commit_tv:
                requirement = mInputEt.getText().toString();
                // An empty requirement shows a toast and sends nothing.
                if (StringUtil.isEmpty(requirement)) {
                    Toaster.show(this,"请输入要求，进行重写!");
                    return;
                }
                requestRewrite();
                break;
            case R.id.m_random_tv:
                // The random button skips the input field and sends a fixed requirement string
                // instead.
                requirement = "随机生成";
                requestRewrite();
                break;
        }
    }

    private void requestRewrite() {
        showLoading("创作中...");
        ParamsInfos paramsInfos = new ParamsInfos();
        // The prompt quotes the original paragraph and then appends the requirement, so the server
        // sees both in one content string.
        paramsInfos.content = "你是一名作文专家，请对作文段落改写,创作一段话，要求：1、改写段落：\"" +
                originalText+"\";2、改写段落要求："+requirement+";";
        ApiClient.request(this, "1005",
                new Gson().toJson(paramsInfos),
                0, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Only code 200 yields a rewrite; 400 is split into three kinds of error,
                        // and any other code is shown as a toast.
                        ChatInfo chatInfo = new Gson().fromJson(response, ChatInfo.class);
                        if (chatInfo.code == 200) {
                            Message message = new Message();
                            message.what = 1000;
                            // The result pieces are joined in order with no separator, e.g.
                            // ["ab","cd"] gives "abcd"; an empty list gives "", which the handler
                            // turns into a violation tip.
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < chatInfo.data.results.size(); i++) {
                                builder.append(chatInfo.data.results.get(i));
                            }

                            message.obj = builder.toString();
                            handler.sendMessage(message);
                        } else if (chatInfo.code == 400) {
                            // An empty server message is replaced by a default text before the
                            // comparisons below, so they never see an empty message.
                            if (StringUtil.isEmpty(chatInfo.message))
                                chatInfo.message = "服务器错误，请修改后重试!";
                            // Only this exact message sends the paragraph and the requirement back
                            // to be shown as offending text.
                            if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                                Message message = new Message();
                                message.what = 3000;
                                message.obj = originalText + requirement;
                                handler.sendMessage(message);
                            } else if (chatInfo.message.contains("timeout")) {
                                Message message = new Message();
                                message.what = 2500;
                                message.obj = "服务器连接超时，请重试!";
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 2500;
                                message.obj = chatInfo.message;
                                handler.sendMessage(message);
                            }
                            // For all three 400 branches the loading dialog is hidden here, after
                            // the message is queued, so the 3000 case in the handler does not hide
                            // it itself.
                            hideLoading();
                        } else {
                            Toaster.show(ReParagraphActivity.this, chatInfo.message);
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailed(String response) {
                        // The raw failure response is shown to the user as the toast text.
                        hideLoading();
                        showToast(response);
                    }

                    @Override
                    public void onError(String response, String errorMsg) {
                        // Only the interface's default onError runs; this method does not hide the
                        // loading dialog itself.
                        ApiCallback.super.onError(response, errorMsg);

                    }
                });
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Once the activity is finishing, queued replies are dropped, so no tip is shown and
            // no change is saved after the screen closes.
            if (isFinishing()) {
                return false;
            }
            switch (message.what) {
                case 1000:
                    String text = (String) message.obj;
                    hideLoading();
                    if (StringUtil.isEmpty(text)) {
                        Utils.showTip(ReParagraphActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                    } else {
                        // Each rewrite is recorded with its requirement, its text and its length
                        // as a string, e.g. a 120-character rewrite gets number "120".
                        ParagraphInfo change=new ParagraphInfo();
                        change.require=requirement;
                        change.paragraph=text;
                        change.number=  "" + text.length();
                        // Inserting at index 0 keeps the newest rewrite first. The topic is saved
                        // before the refresh event is posted, so listeners that reload topic index
                        // see the new change.
                        writeInfo.paragraphs.get(paragraphPosition).changes.add(0,change);
                        TopicManager.getInstance().saveWriteInfo(index,writeInfo);
                        RefreshEvent refreshEvent=new RefreshEvent("refresh_paragraph");
                        refreshEvent.index=index;
                        RxBus.get().post("refresh",refreshEvent);
                        ReParagraphActivity.this.finish();
                    }
                    // The reset runs after both outcomes, whether the rewrite was saved or the
                    // violation tip was shown.
                    ImageLimitHelper.getInstance().reset();
                    break;
                case 3000:
                    String sensText = (String) message.obj;
                    // Texts longer than 15 characters are shortened to their first 6 and last 6
                    // characters, e.g. a 20-character text shows characters 0–5, then "...", then
                    // 14–19. The text here is the original paragraph followed directly by the
                    // requirement.
                    if (sensText.length() > 15) {
                        Utils.showTip(ReParagraphActivity.this, "'" + sensText.substring(0, 6) + "..." +
                                sensText.substring(sensText.length() - 6, sensText.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(ReParagraphActivity.this, "'" + sensText + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }
                    break;
                case 2500:
                    // The error text comes either from the server message or from the fixed
                    // timeout text chosen in the 400 branch.
                    String errorText = (String) message.obj;
                    Utils.showTip(ReParagraphActivity.this, errorText, "取消", "知道了", null);
                    hideLoading();
                    break;
            }

            return false;
        }
    });
}
