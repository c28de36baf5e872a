/*
 * Screen for rewriting an essay from an edited title, an optional requirement and a word-count
 * range chosen in a grid. initView fills the title from the "topic" preference and preselects the
 * saved "topicNum" range. The random and commit buttons lead to requestGeneration, which builds a
 * prompt, sends it with ApiClient and hands code-200 and code-400 replies to the handler as
 * messages 1000, 2500 or 3000. For message 1000 the handler splits the text into paragraphs,
 * stores it through TopicManager under a new id and opens WriteResultActivity. For the other
 * messages it shows a tip.
 */
package com.bl.aixzd.xzui.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.manager.bean.ParagraphInfo;
import com.bl.aixzd.manager.bean.WriteInfo;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.requests.bean.ChatInfo;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.adapter.TableAdapter;
import com.google.gson.Gson;
import com.my.baseutils.util.Toaster;
import com.my.baseutils.widget.GridViewForScrollView;

import java.util.ArrayList;

/**
 * @Description:作文创作重写类
 */
public class ReWriteActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_title_et)
    EditText mTitleEt;

    @BindView(R.id.m_content_et)
    EditText mContentEt;

    @BindView(R.id.m_size_gv)
    GridViewForScrollView mSizeGv;


    /**
     * Its selectedPosition is the index into sizeOptions of the chosen range, kept in step with
     * wordRange.
     */
    TableAdapter sizeAdapter;

    /**
     * These labels are shown in the grid and are also the exact values stored under "topicNum" and
     * written into the prompt; initView matches the saved value against them with equals.
     */
    static String[] sizeOptions = {"100以内", "100-200", "200-300", "300-400", "400-500",
            "500-600", "600-800", "800+"};

    /**
     * Current word-count label, put verbatim into the third requirement of the prompt.
     */
    String wordRange;

    String topic;

    String requirement;

    /**
     * Joined text of the last successful reply; its length becomes the stored word count.
     */
    String generatedText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_write;
    }

    /**
     * @description: 创建大模型指令
     */
    private void requestGeneration() {
        // The loading dialog is closed by the handler's 1000 or 2500 branch, or directly in the
        // 400, default and onFailed paths.
        showLoading("创作中...");
        // The prompt's topic always comes from the stored "topic" preference, where onViewClicked
        // has just put the typed title through Utils.saveTopic.
        topic = (String) SPUtils.get("topic", "我的梦想");
        // An empty requirement is written into the prompt as "暂无"; the random button sets it to
        // "", so it always takes this default.
        if (StringUtil.isEmpty(requirement)) {
            requirement = "暂无";
        }
        ParamsInfos params = new ParamsInfos();
        // For topic "我的梦想", no requirement and range "600-800", the prompt ends with
        // "1、作文题目：我的梦想;2、作文内容要求：暂无;3、作文字数：600-800".
        params.content = "你是一名作文专家，请根据不同的主题和要求进行创作；生成的作文应该具有逻辑清晰、语言流畅、内容丰富、有深度、有创意等特点，并且能够针对不同的主题和要求进行创作。要求：1、作文题目：" + topic +
                ";2、作文内容要求：" + requirement + ";3、作文字数：" + wordRange;
        ApiClient.request(this, "1005",
                new Gson().toJson(params), 0, new ApiCallback() {
                    @Override
                    public void onError(String url, String result) {
                        ApiCallback.super.onError(url, result);
                    }
                    @Override
                    public void onSuccess(String entity) {
                        // The reply is parsed as a ChatInfo, and its code chooses between the
                        // success, rejection and plain-message paths.
                        ChatInfo info = new Gson().fromJson(entity, ChatInfo.class);
                        switch (info.code) {
                            case 200:
                                Message message = new Message();
                                message.what = 1000;
                                StringBuilder builder = new StringBuilder();
                                // Result chunks are joined with no separator; an empty list gives
                                // "", which the 1000 branch treats as rejected content.
                                for (int i = 0; i < info.data.results.size(); i++) {
                                    builder.append(info.data.results.get(i));
                                }
                                message.obj = builder.toString();
                                handler.sendMessage(message);
                                break;
                            case 400:
                                if (StringUtil.isEmpty(info.message)) {
                                    info.message = "服务器错误，请修改后重试!";
                                }
                                // Only this exact server text goes to the 3000 branch, which
                                // quotes the typed title and requirement. Any message containing
                                // "timeout" is replaced by a fixed text.
                                if (info.message.equals("请求内容不合法，请修改后重试!")) {
                                    Message message2 = new Message();
                                    message2.what = 3000;
                                    // When the requirement field was left empty, requirement
                                    // already holds "暂无", so that text is quoted after the title.
                                    message2.obj = topic + requirement;
                                    handler.sendMessage(message2);
                                } else if (info.message.contains("timeout")) {
                                    Message message2 = new Message();
                                    message2.what = 2500;
                                    message2.obj = "服务器连接超时，请重试!";
                                    handler.sendMessage(message2);
                                } else {
                                    Message message2 = new Message();
                                    message2.what = 2500;
                                    message2.obj = info.message;
                                    handler.sendMessage(message2);
                                }
                                // The 2500 branch of the handler hides the dialog again, which
                                // repeats this call.
                                hideLoading();
                                break;
                            default:
                                // Any code other than 200 or 400 shows the server message as a
                                // toast straight from the callback.
                                Toaster.show(ReWriteActivity.this, info.message);
                                hideLoading();
                                break;
                        }
                    }
                    @Override
                    public void onFailed(String message) {
                        hideLoading();
                        showToast(message);
                    }

                });
    }

    /**
     * @description: 处理返回数据
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Replies that arrive after the screen has started finishing are dropped, so no tip or
            // result screen opens for a closing activity.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                String content = (String) msg.obj;
                hideLoading();
                if (StringUtil.isEmpty(content)) {
                    // An empty reply saves no record and opens no result screen.
                    Utils.showTip(ReWriteActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    generatedText = content;
                    String[] paragraphs = content.split("\n");
                    // The new id is the current count plus one; that number keys the saved record
                    // and is set as current before the result screen opens.
                    int id = TopicManager.getInstance().getCount();
                    WriteInfo info = new WriteInfo();
                    info.id = (id + 1) + "";
                    // The count includes newlines and the first line. For "标题\n第一段\n\n第二段" it is
                    // 11.
                    info.numbers = generatedText.length() + "";
                    info.topic = topic;
                    info.paragraphs = new ArrayList<>();
                    for (int i = 0; i < paragraphs.length; i++) {
                        if (i == 0) {
                        } else {
                            if (!StringUtil.isEmpty(paragraphs[i])) {
                                ParagraphInfo paragraphInfo = new ParagraphInfo();
                                paragraphInfo.id = i;
                                paragraphInfo.isShowChange = false;
                                paragraphInfo.require = "";
                                paragraphInfo.changes = new ArrayList<>();
                                // Each paragraph starts with one change entry labelled "随机生成" that
                                // holds its original text and length.
                                ParagraphInfo paragraphInfo2 = new ParagraphInfo();
                                paragraphInfo2.require = "随机生成";
                                paragraphInfo2.paragraph = paragraphs[i];
                                paragraphInfo2.number = paragraphs[i].length() + "";
                                paragraphInfo.changes.add(paragraphInfo2);
                                paragraphInfo.paragraph = paragraphs[i];
                                paragraphInfo.number = paragraphs[i].length() + "";
                                info.paragraphs.add(paragraphInfo);
                            }
                        }
                    }
                    TopicManager.getInstance().saveWriteInfo(id + 1, info);
                    TopicManager.getInstance().setCurrentId(id + 1);
                    startActivity(new Intent(ReWriteActivity.this, WriteResultActivity.class));
                }
            } else if (msg.what == 2500) {
                String content = (String) msg.obj;
                Utils.showTip(ReWriteActivity.this, content, "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 3000) {
                // This branch shows the tip without calling hideLoading, because the 400 path in
                // the callback has already closed the dialog.
                String content = (String) msg.obj;
                // Over 15 characters only the first and last 6 are quoted. A 40-character text
                // shows chars 0–5, "...", then chars 34–39.
                if (content.length() > 15) {
                    Utils.showTip(ReWriteActivity.this, "'" + content.substring(0, 6) + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(ReWriteActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }
            return false;
        }

    });



    @OnClick({ R.id.m_back_iv, R.id.m_random_tv, R.id.m_commit_tv})
    public void onViewClicked(View view) {
        // Buttons are told apart by view id; the back button closes the screen without saving
        // anything.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

            case R.id.m_random_tv:
                // The random path has no empty-title check, so an empty title is still passed to
                // Utils.saveTopic.
                topic = mTitleEt.getText().toString();
                Utils.saveTopic(topic);
                // Utils.saveTopic receives the typed title. The topic used afterwards is
                // whatever the "topic" preference holds at this point.
                topic = (String) SPUtils.get("topic", "我的梦想");
                // Clearing the requirement means the requirement field is ignored and the prompt
                // uses the "暂无" default.
                requirement = "";
                requestGeneration();

                break;
            case R.id.m_commit_tv:
                topic = mTitleEt.getText().toString();
                requirement = mContentEt.getText().toString();
                // An empty title stops the commit before anything is saved or sent.
                if (StringUtil.isEmpty(topic)) {
                    Toaster.show(this, "请输入作文标题!");
                    return;
                }
                Utils.saveTopic(topic);
                requestGeneration();
                break;
        }
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("重写作文");
        topic = (String) SPUtils.get("topic", "我的梦想");
        mTitleEt.setText(topic);
        // If the saved range matches no option, select stays 0 and wordRange keeps the saved text,
        // so the grid highlights "100以内" while the prompt uses the stored value.
        wordRange = (String) SPUtils.get("topicNum", "600-800");
        int select = 0;
        for (int i = 0; i < sizeOptions.length; i++) {
            if (wordRange.equals(sizeOptions[i])) {
                select = i;
                break;
            }
        }
        sizeAdapter = new TableAdapter(this);
        // The adapter is set to one column, and its highlighted row is taken from
        // selectedPosition, which is set before the data is given.
        sizeAdapter.setColumns(1);
        sizeAdapter.selectedPosition = select;
        sizeAdapter.setData(sizeOptions);
        mSizeGv.setAdapter(sizeAdapter);
    }


    @OnItemClick(R.id.m_size_gv)
    public void onSizeItemClick(int position) {
        // Clicking the option that is already selected does nothing. Any other choice is saved
        // under "topicNum", so initView preselects it next time, and the grid is then redrawn.
        if (sizeAdapter.selectedPosition != position) {
            sizeAdapter.selectedPosition = position;
            SPUtils.put("topicNum", sizeOptions[position]);
            wordRange = sizeOptions[position];
            sizeAdapter.notifyDataSetChanged();
        }
    }


}
