/*
 * Shows one AI-written essay for a numbered tab, either restored from TopicManager or requested
 * from the server and then stored there. onCreateView binds views, registers on RxBus and runs
 * initArticleList, which reads the tab index, wires the adapter and calls showCachedResult. That
 * method either fills the header and list from the stored WriteInfo or calls generateArticle. The
 * network callback passes results to the handler as coded messages, and the handler splits the
 * text into paragraphs, saves them and refreshes the list. Choosing another version of a paragraph
 * in RecordDialog rewrites that paragraph and the total count, saves again and redraws.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.manager.bean.ParagraphInfo;
import com.bl.aixzd.manager.bean.WriteInfo;
import com.bl.aixzd.network.requests.bean.ChatInfo;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.core.ApiService.ChangeListener;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.home.ReWriteActivity;
import com.bl.aixzd.xzui.activity.home.ShareWriteActivity;
import com.bl.aixzd.xzui.adapter.ArticleAdapter;
import com.bl.aixzd.xzui.dialog.RecordDialog;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.util.Toaster;

import java.util.ArrayList;

public class WriteResultFragment extends BaseFragment {
    @BindView(R.id.m_topic_tv)
    TextView mTopicTv;
    @BindView(R.id.m_number_tv)
    TextView mNumberTv;
    @BindView(R.id.m_article_lv)
    ListView mArticleLv;

    /**
     * Topic read from preferences at generation time and copied into each new WriteInfo.
     */
    String topic;

    ArticleAdapter articleAdapter;
    /**
     * Tab index from the "index" argument; it keys the stored WriteInfo, the adapter and refresh
     * events, and stays 0 when no arguments were set.
     */
    int fragmentIndex;
    String resultText;


    /**
     * Essay currently shown in the list; null until one is loaded or generated, and changed in
     * place when a paragraph version is chosen.
     */
    WriteInfo writeInfo;

    /**
     * Looks up the stored essay under "topic_" plus the tab index and starts a new request when
     * nothing is stored, so the first visit to a tab generates and later visits reuse the result.
     * Needs articleAdapter and the bound views to exist.
     */
    private void showCachedResult() {
        writeInfo = TopicManager.getInstance().getWriteInfo("topic_" + fragmentIndex);
        if (writeInfo == null) {
            generateArticle();
        } else {
            mTopicTv.setText(writeInfo.topic);
            mNumberTv.setText(writeInfo.numbers + "字");
            articleAdapter.setParagraphs(writeInfo.paragraphs);
            articleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Putting the index in the arguments bundle lets it survive fragment re-creation;
     * initArticleList reads it back.
     */
    public static WriteResultFragment newInstance(int index) {
        WriteResultFragment f = new WriteResultFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }


    /**
     * Shows a loading indicator that the handler or the failure paths hide, then asks the server
     * for an essay of about 800 characters on the stored topic, with a default topic when none is
     * stored.
     */
    private void generateArticle() {
        showLoading("创作中...");
        topic = (String) SPUtils.get("topic", "我的梦想");
        mTopicTv.setText(topic);
        ParamsInfos infos = new ParamsInfos();
        infos.content = "你是一名作文专家，请根据不同的主题和要求进行创作；生成的作文应该具有逻辑清晰、语言流畅、内容丰富、有深度、有创意等特点，并且能够针对不同的主题和要求进行创作。要求：1、作文题目：" + topic + ";2、作文内容要求：暂无;3、作文字数：800字左右";
        // The callback never touches the list itself; it posts a message carrying the text or a
        // tip, and the handler does the view work.
        ApiClient.request(getActivity(), "1005", new Gson().toJson(infos), 0, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                ChatInfo chat = new Gson().fromJson(body, ChatInfo.class);
                if (chat.code == 200) {
                    Message message = new Message();
                    message.what = 1000;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Result pieces are joined with no separator, so any line breaks must come
                    // from the server text itself.
                    for (int i = 0; i < chat.data.results.size(); i++) {
                        stringBuilder.append(chat.data.results.get(i));
                    }
                    message.obj = stringBuilder.toString();
                    handler.sendMessage(message);
                } else if (chat.code == 400) {
                    // An empty server message is replaced by a generic server-error text first, so
                    // the checks below never see an empty message.
                    if (StringUtil.isEmpty(chat.message))
                        chat.message = "服务器错误，请修改后重试!";
                    // Only an exact match of the rejection text sends the prompt back for display;
                    // a message containing "timeout" gets a fixed timeout tip, and any other text
                    // is shown as sent.
                    if (chat.message.equals("请求内容不合法，请修改后重试!")) {
                        Message message = new Message();
                        message.what = 3000;
                        message.obj = infos.content;
                        handler.sendMessage(message);
                    } else if (chat.message.contains("timeout")) {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2500;
                        message.obj = chat.message;
                        handler.sendMessage(message);
                    }
                    // For code 400 the loading indicator is hidden here, because the 3000 branch
                    // of the handler does not hide it.
                    hideLoading();
                } else {
                    // Any code other than 200 or 400 shows the server message as a toast instead
                    // of a dialog.
                    Toaster.show(getActivity(), chat.message);
                    hideLoading();
                }
            }

            @Override
            public void onFailed(String message) {
                // Failures hide the loading indicator and tell the user.
                hideLoading();
                showToast("网络异常，请重试!");
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
            }
        });
    }


    /**
     * Message codes: 1000 carries the article text, 2500 carries a tip to show, and 3000 carries
     * the rejected prompt. Messages arriving after the fragment has left its activity, or after
     * the activity starts finishing, are dropped.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (getActivity() == null || getActivity().isFinishing())
                return false;
            if (msg.what == 1000) {
                String resultText = (String) msg.obj;
                hideLoading();
                if (StringUtil.isEmpty(resultText)) {
                    Utils.showTip(getActivity(), "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    WriteResultFragment.this.resultText = resultText;

                    String[] paragraphStrs = resultText.split("\n");
                    WriteInfo writeInfo = new WriteInfo();
                    writeInfo.id = fragmentIndex + "";
                    // The total counts every character of the raw text, including the title line
                    // and line breaks, so it can exceed the sum of the paragraph counts.
                    writeInfo.numbers = resultText.length() + "";
                    writeInfo.topic = topic;
                    writeInfo.paragraphs = new ArrayList<>();
                    for (int i = 0; i < paragraphStrs.length; i++) {
                        if (i != 0 && !StringUtil.isEmpty(paragraphStrs[i])) {//跳过第一行和空行
                            ParagraphInfo paragraphInfo = new ParagraphInfo();
                            paragraphInfo.id = i;
                            paragraphInfo.isShowChange = false;
                            paragraphInfo.require = "";
                            // Each paragraph starts with its own text as the first entry of its
                            // version history, so RecordDialog always has at least one version to
                            // return to.
                            paragraphInfo.changes = new ArrayList<>();
                            ParagraphInfo changeParagraph = new ParagraphInfo();
                            changeParagraph.require = "随机生成";
                            changeParagraph.paragraph = paragraphStrs[i];
                            changeParagraph.number = paragraphStrs[i].length() + "";
                            paragraphInfo.changes.add(changeParagraph);
                            paragraphInfo.paragraph = paragraphStrs[i];
                            paragraphInfo.number = paragraphStrs[i].length() + "";
                            writeInfo.paragraphs.add(paragraphInfo);
                        }
                    }
                    WriteResultFragment.this.writeInfo = writeInfo;
                    // Saving before updating the views lets another screen reload the same essay
                    // through a refresh event.
                    TopicManager.getInstance().saveWriteInfo(fragmentIndex, writeInfo);
                    mNumberTv.setText(writeInfo.numbers + "字");
                    articleAdapter.setParagraphs(writeInfo.paragraphs);
                    articleAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 2500) {
                String info = (String) msg.obj;
                Utils.showTip(getActivity(), info, "取消", "知道了", null);
                hideLoading();
            } else if (msg.what == 3000) {
                String query = (String) msg.obj;
                // Prompts longer than 15 characters are shortened to their first 6 and last 6
                // characters around "..."; a 20-character prompt shows characters 0 to 5 and 14 to
                // 19.
                if (query.length() > 15)
                    Utils.showTip(getActivity(), "'" + (query.substring(0, 6) + "..." + query.substring(query.length() - 6, query.length())) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                else
                    Utils.showTip(getActivity(), "'" + query + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
            }
            return false;
        }
    });

    /**
     * Must run after ButterKnife has bound the views, since it sets the adapter on mArticleLv, and
     * the tab index must be read before the adapter gets it and before showCachedResult uses it.
     */
    private void initArticleList() {
        if (getArguments() != null) {
            fragmentIndex = getArguments().getInt("index");
        }
        articleAdapter = new ArticleAdapter(getActivity());
        articleAdapter.setIndex(fragmentIndex);
        articleAdapter.setItemClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                RecordDialog recordDialog = new RecordDialog(getActivity());
                // position indexes writeInfo.paragraphs, the same list handed to the adapter, so
                // the dialog edits the entry that was tapped.
                recordDialog.setChanges(writeInfo.paragraphs.get(position).changes);
                recordDialog.setChangeListener(new ChangeListener() {
                    @Override
                    public void onChange(int changePosition, int state) {
                        // The old count is read before the paragraph fields are overwritten,
                        // because the difference between old and new adjusts the total.
                        int lastParagraphNumber = Integer.parseInt(writeInfo.paragraphs.get(position).number);

                        writeInfo.paragraphs.get(position).paragraph = writeInfo.paragraphs.get(position).changes.get(changePosition).paragraph;
                        writeInfo.paragraphs.get(position).require = writeInfo.paragraphs.get(position).changes.get(changePosition).require;
                        writeInfo.paragraphs.get(position).number = writeInfo.paragraphs.get(position).changes.get(changePosition).number;

                        // Example: total 800, old paragraph 120 and new 150 gives 800 - (120 -
                        // 150) = 830.
                        writeInfo.numbers = (Integer.parseInt(writeInfo.numbers) - (lastParagraphNumber - Integer.parseInt(writeInfo.paragraphs.get(position).number))) + "";
                        mNumberTv.setText(writeInfo.numbers + "字");
                        TopicManager.getInstance().saveWriteInfo(fragmentIndex, writeInfo);
                        // State 1 highlights the changed paragraph; any other state passes -1,
                        // which clears the highlight.
                        if (state == 1) {
                            //高亮显示改变段落
                            articleAdapter.setHighlightedPosition(position);
                        } else {
                            articleAdapter.setHighlightedPosition(-1);
                        }
                        articleAdapter.setParagraphs(writeInfo.paragraphs);
                        articleAdapter.notifyDataSetChanged();
                    }
                });
                recordDialog.show();
            }
        });
        mArticleLv.setAdapter(articleAdapter);
        showCachedResult();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_write_result, null);
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView so refresh events reach this
        // fragment while it has a view.
        RxBus.get().register(this);
        initArticleList();
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            })
    public void onRefresh(RefreshEvent event) {
        // Only paragraph-refresh events carrying this tab's index reload the essay; events for
        // other tabs are ignored.
        if (event.type.equals("refresh_paragraph")) {
            int index = event.index;
            if (fragmentIndex == index) {
                showCachedResult();
            }
        }
    }

    @OnClick({R.id.m_rewrite_tv, R.id.m_save_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The rewrite screen opens with no extras, while the share screen receives this tab's
        // index.
        if (id == R.id.m_rewrite_tv) {//重写
            startActivity(new Intent(getActivity(), ReWriteActivity.class));
        } else if (id == R.id.m_save_tv) {//分享
            Intent intent = new Intent(getActivity(), ShareWriteActivity.class);
            intent.putExtra("index", fragmentIndex);
            startActivity(intent);
        }
    }
}
