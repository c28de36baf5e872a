/*
 * Runs a chat with one tool taken from the arguments. The message list starts with the tool's
 * opening words. Each send appends the user's text and a waiting row, and the streamed reply is
 * written piece by piece into that waiting row through ChatAdapter. The replying flag, raised and
 * lowered through streamCallback, blocks a new send until the reply ends; resetChat cancels the
 * stream and empties the list. An RxBus subscription scrolls to the last row or fills the input
 * from saved cropped text.
 */
package com.bl.aixzd.xzui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.R;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.api.ApiService.StreamListener;
import com.bl.aixzd.chat.ChatApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.network.requests.bean.StreamChatStrInfo;
import com.bl.aixzd.network.requests.bean.StreamInfo;
import com.bl.aixzd.network.requests.bean.ToolsBean;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.adapter.rv.ChatAdapter;
import com.bl.aixzd.xzui.dialog.PhotoPicker;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A chat with one assistant tool: the user's messages and the streamed replies (request "1038"
 * with the tool's id as promptId), typed out by ChatAdapter.
 */
public class ChatFragment extends BaseFragment {
    /**
     * Read from the "TEXT" argument; when null there are no opening words and the request goes
     * without a promptId.
     */
    private ToolsBean tool;
    private ChatAdapter adapter;
    private RecyclerView chatRv;
    private EditText inputEt;
    /**
     * The rows ChatAdapter shows, passed to it once in onCreateView; each change here is followed
     * by a notify call on the adapter.
     */
    private final List<StreamInfo> messages = new ArrayList<>();
    /**
     * True from a send until the reply ends or the chat is reset; send refuses new text while it
     * is set.
     */
    private boolean replying;

    /** A reply starts when it is asked for and stops when it is typed out; then the free count is asked for again (ChatActivity shows the answer). */
    private final ChatAdapter.StreamCallback streamCallback = new ChatAdapter.StreamCallback() {
        @Override
        public void onStart() {
            replying = true;
        }

        @Override
        public void onStop() {
            replying = false;
            ImageLimitHelper.getInstance().reset();
        }
    };

    /**
     * The tool travels as a Parcelable in the arguments, so it comes back when the fragment is
     * recreated.
     */
    public static ChatFragment newInstance(String title, ToolsBean tool) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putParcelable("TEXT", tool);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Read before resetChat runs below, which needs the tool's opening words.
        tool = requireArguments().getParcelable("TEXT");
        chatRv = view.findViewById(R.id.chat_rv);
        inputEt = view.findViewById(R.id.m_input_et);
        adapter = new ChatAdapter(requireContext());
        adapter.setData(messages);
        adapter.setCallback(streamCallback);
        chatRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        chatRv.setAdapter(adapter);
        view.findViewById(R.id.m_send_tv).setOnClickListener(v -> send());
        view.findViewById(R.id.photo_fetch_ll).setOnClickListener(v -> PhotoPicker.openPicker(requireActivity()));
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        RxBus.get().register(this);
        resetChat();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        // Cancelling the stream stops pieces from arriving for views that are gone.
        ChatApiClient.getInstance().cancel();
        adapter.onDetach();
    }

    /** Starts the chat again with only the tool's opening words. */
    public void resetChat() {
        // The running stream is cancelled first, so no late piece lands in the list being emptied.
        ChatApiClient.getInstance().cancel();
        adapter.reset();
        // Cleared directly because onCancel in send does nothing and will not lower the flag.
        replying = false;
        messages.clear();
        if (tool != null && StringUtil.isNotEmpty(tool.text)) {
            messages.add(new StreamInfo("assistant", tool.text));
        }
        adapter.notifyDataSetChanged();
    }

    private void send() {
        String text = inputEt.getText().toString().trim();
        // Checks run in order: empty text, a reply still under way, then login; each stops the
        // send with a message.
        if (StringUtil.isEmpty(text)) {
            showToast("请输入您的问题!");
            return;
        }
        if (replying) {
            showToast("正在回答中，请稍候!");
            return;
        }
        if (!AppDataStore.getInstance().isLoggedIn()) {
            // Only index 1 of this tip leads to the login screen; any other index just closes it.
            Utils.showTip(requireActivity(), "您尚未登录，请先登录!", "取消", "登录", index -> {
                if (index == 1) {
                    Utils.goLogin(requireActivity());
                }
            });
            return;
        }
        inputEt.setText("");
        messages.add(new StreamInfo("user", text));
        messages.add(new StreamInfo("loading", ""));
        // position is the waiting row; e.g. with the opening words as row 0, the user text becomes
        // row 1 and the waiting row 2, so the two inserted rows start at position - 1 = 1.
        int position = messages.size() - 1;
        adapter.notifyItemRangeInserted(position - 1, 2);
        chatRv.scrollToPosition(position);
        adapter.reset();
        // The flag is raised before the request goes out, so a second tap while waiting is
        // refused.
        streamCallback.onStart();
        ParamsInfos params = new ParamsInfos();
        params.content = text;
        params.promptId = tool == null ? null : String.valueOf(tool.id);
        ChatApiClient.getInstance().sendMagicChatStream(params, new StreamListener() {
            @Override
            public void onMessage(Call call, String event, String id, String json) {
                // A code other than 200 shows the server's message instead of an answer; a null or
                // empty piece is then dropped by addPiece.
                StreamChatStrInfo info = new Gson().fromJson(json, StreamChatStrInfo.class);
                String piece = info.code == 200 ? info.getAnswer() : info.message;
                runOnUi(() -> addPiece(position, piece));
            }

            @Override
            public void onFailure(String url, String event, String result) {
                // The error text and then onComplete are posted to the UI thread in that order, so
                // the text is in place before the reply is ended.
                StreamListener.super.onFailure(url, event, result);
                runOnUi(() -> addPiece(position, "网络异常，请重试!"));
                runOnUi(this::onComplete);
            }

            // Empty, so a cancelled stream does not lower replying; resetChat lowers it itself.
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(String event, List<String> keywords, String str) {
                // The flagged keywords, joined with the enumeration comma, become the reply and
                // ask the user to change the text.
                addPiece(position, "'" + TextUtils.join("、", keywords) + "'以上内容含有违规，请修改后重试!");
            }

            @Override
            public void onComplete() {
                // While the adapter is still typing text out, this only calls
                // setStreamEnded(false) and leaves replying set; otherwise a reply still marked as
                // under way is ended through streamCallback.onStop.
                if (adapter.isAnimating()) {
                    adapter.setStreamEnded(false);
                } else if (replying) {
                    streamCallback.onStop();
                }
            }
        });
    }

    /** Puts one piece of the reply into the reply row at position, which starts as the waiting row. */
    private void addPiece(int position, String piece) {
        // A position past the end of the list, e.g. after resetChat emptied it, or an empty piece
        // is ignored.
        if (position >= messages.size() || StringUtil.isEmpty(piece)) return;
        // The first non-empty piece turns the waiting row into an empty assistant row; later
        // pieces find it already marked assistant and are only appended.
        if (!"assistant".equals(messages.get(position).getRole())) {
            messages.set(position, new StreamInfo("assistant", ""));
            adapter.notifyItemChanged(position);
        }
        adapter.addChunk(piece, position);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        if ("SCROLL_BOTTOM".equals(event.type)) {
            chatRv.scrollToPosition(messages.size() - 1);
        } else if ("camera_sysc".equals(event.type)) {
            // Fills the input with the saved "crop_txt" value, empty if none, and puts the cursor
            // after it.
            inputEt.setText((String) SPUtils.get("crop_txt", ""));
            inputEt.setSelection(inputEt.getText().length());
        }
    }
}
