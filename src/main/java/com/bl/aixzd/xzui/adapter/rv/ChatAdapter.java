/*
 * Shows a chat conversation in a RecyclerView and types assistant replies out one character at a
 * time as stream chunks arrive. addChunk queues each chunk in pendingChunks and, when no pass is
 * running, scrolls to the item and starts typeText on its assistant text view. typeText's runnable
 * then reschedules itself every DELAY_MS, walks chunkIndex through the queue, writes the partial
 * text back to the item and asks for a scroll to bottom on each tick. Code after a triple-backtick
 * fence is drawn as a green 16sp clickable span that copies itself. At the end of a pass the
 * finish listener is told and, unless the stream is marked ended, the callback's onStop runs;
 * reset clears all of this state.
 */
package com.bl.aixzd.xzui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.ScreenTraits;
import com.bl.aixzd.R;
import com.bl.aixzd.chat.adapter.rv.RecyclerItemAdapter;
import com.bl.aixzd.account.ShareHelper;
import com.bl.aixzd.api.ApiService;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.network.requests.bean.StreamInfo;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.TextColorSizeHelper;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.image.ImageLoader;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerItemAdapter<StreamInfo> implements ScreenTraits.DelayedPoster, ScreenTraits.ToastHost {
    /**
     * Role "assistant" maps to 0 and "user" maps to 1. Any other role maps to -1, which gets the
     * animated placeholder holder.
     */
    private static final int VIEW_TYPE_ASSISTANT = 0;

    private static final int VIEW_TYPE_USER = 1;

    private static final int VIEW_TYPE_UNKNOWN = -1;
    StreamCallback callback;
    private ApiService.StreamListener finishListener;
    /**
     * Chunks are kept in arrival order and are never trimmed while typing; only reset empties the
     * list, so chunkIndex indexes the whole stream since the last reset.
     */
    private List<String> pendingChunks = new ArrayList<>();
    /**
     * Index of the chunk being typed, or of the one finished last. It is volatile because addChunk
     * reads it while the runnable advances it.
     */
    private volatile int chunkIndex = 0;

    /**
     * Posted after every tick, including the final one, so the list follows the growing text.
     */
    private void postScrollToBottom() {
        RxBus.get().post("refresh", new RefreshEvent("SCROLL_BOTTOM"));
    }

    /**
     * Precondition: pendingChunks holds at least one entry, because the runnable reads
     * pendingChunks.get(chunkIndex) when it is created. While a pass runs, the animating flag
     * makes another call a no-op; new chunks reach that pass through advanceChunk instead.
     */
    final synchronized void typeText(final int position, final TextView textView) {
        if (animating)
            return;
        animating = true;
        postDelayed(new Runnable() {
            int charIndex = 0;
            String chunk = pendingChunks.get(chunkIndex);

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // A new pass starts at chunkIndex, which still points at the chunk finished last
                // time, so matching lastChunk skips straight to the next one. lastChunk is cleared
                // on each step to a new chunk, so a new chunk equal to the previous one is typed.
                if (StringUtil.isEmpty(chunk) || chunk.equals(lastChunk)) {
                    advanceChunk();
                } else if (charIndex < chunk.length()) {
                    // Appends to whatever the view already shows, so text from earlier chunks or
                    // from bind stays in front. The spans are rebuilt from the plain text on every
                    // tick.
                    String text = textView.getText().toString() + chunk.charAt(charIndex);
                    int fenceStart = text.indexOf("```");
                    // Only a fence after the first character counts. With "ab```x```", fenceStart is 2
                    // and fenceEnd is 6, so the span is "```x"; with a single fence it runs to the
                    // end.
                    if (fenceStart > 0) {
                        int fenceEnd = text.lastIndexOf("```");
                        if (fenceStart == fenceEnd) {
                            fenceEnd = text.length();
                        }
                        String code = text.substring(fenceStart, fenceEnd);
                        List<TextColorSizeHelper.SpanInfo> spanInfos = new ArrayList<>();
                        // Unlike bind, the span text here keeps its backticks. Tapping it copies
                        // that text and shows a toast.
                        spanInfos.add(new TextColorSizeHelper.SpanInfo(code, com.dmcbig.mediapicker.utils.ScreenUtils.sp2px(getContext(), 16.0F), Color.parseColor("#43B478"), new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                ShareHelper.getInstance(getContext()).copy(getContext(), code);
                                showToast("复制成功");
                            }
                        }, false, false));
                        textView.setText(TextColorSizeHelper.getTextSpan(getContext(), text, spanInfos));
                    } else {
                        textView.setText(text);
                    }
                    charIndex++;
                    // Stores the partial text on the item so a rebind shows what was typed so far;
                    // the list may have shrunk while typing, so the position is checked first.
                    if (position < getItemCount()) {
                        getItem(position).setContent(textView.getText().toString());
                    }


                    // Schedules the next character in DELAY_MS, so a 20-character chunk takes
                    // about one second.
                    postDelayed(this, DELAY_MS);
                } else {
                    // 完成当前 chunk
                    lastChunk = chunk;
                    advanceChunk();
                }
                postScrollToBottom();
            }

            private void advanceChunk() {
                // The size is read again at each step, so chunks that addChunk queued during the
                // pass are picked up here.
                if (chunkIndex < pendingChunks.size() - 1) {
                    chunkIndex++;
                    charIndex = 0;
                    chunk = pendingChunks.get(chunkIndex);
                    lastChunk = null;
                    postDelayed(this, DELAY_MS);
                } else {
                    // 全部完成
                    animating = false;
                    if (position < getItemCount()) {
                        getItem(position).setContent(textView.getText().toString());
                    }
                    KLog.d("finish");
                    if (finishListener != null) {
                        finishListener.onComplete();
                    }

                    // A stream that is not yet marked ended gets onStop here, so callback must
                    // have been set by then.
                    if (!streamEnded) {
                        callback.onStop();
                    }
                }

            }
        }, DELAY_MS);

    }

    @Override
    public int getItemViewType(int position) {
        StreamInfo streamInfo = getItem(position);
        // The role is compared as "user".equals(...), so a null role falls through to
        // VIEW_TYPE_UNKNOWN instead of throwing.
        if ("user".equals(streamInfo.getRole())) {
            return VIEW_TYPE_USER;
        } else if ("assistant".equals(streamInfo.getRole())) {
            return VIEW_TYPE_ASSISTANT;
        }
        return VIEW_TYPE_UNKNOWN;
    }

    public void setStreamEnded(boolean streamEnded) {
        this.streamEnded = streamEnded;
    }

    private volatile boolean animating = false;
    private volatile boolean streamEnded = false;
    private String lastChunk = null;

    public ChatAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onDetach() {
        reset();
    }

    /**
     * Also runs on detach. Setting streamEnded to true lets the next addChunk start a fresh pass
     * from chunk 0.
     */
    public void reset() {
        // Drops the tick of a pass still typing, so it neither types on nor shares chunkIndex with
        // the next pass.
        ScreenTraits.DelayedPoster.super.onDetach();
        pendingChunks.clear();
        chunkIndex = 0;
        animating = false;
        streamEnded = true;
        lastChunk = null;
    }

    public void setCallback(StreamCallback callback) {
        this.callback = callback;
    }

    public void setFinishListener(ApiService.StreamListener listener) {
        this.finishListener = listener;
    }

    public interface StreamCallback {
        void onStart();

        void onStop();
    }

    public boolean isStreamEnded() {
        return streamEnded;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public static final long DELAY_MS = 50;

    public synchronized void addChunk(String chunk, int position) {
        pendingChunks.add(chunk);
        // A pass starts only if none is typing and either chunkIndex is still 0 or the stream is
        // marked ended; otherwise the chunk just waits in the queue. After reset, for example, the
        // first chunk starts a pass and the later ones join it.
        if (animating || chunkIndex != 0 && !streamEnded) {
            return;
        }
        // The outer post scrolls the item into place, and the inner post looks up its holder after
        // that layout. If no LeftTextViewHolder is found there, nothing is typed and the chunk
        // stays queued.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                getRecyclerView().scrollToPosition(position);
                getRecyclerView().post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(position);
                        if (viewHolder instanceof LeftTextViewHolder) {
                            typeText(position, ((LeftTextViewHolder) viewHolder).contentView);
                        }
                    }
                });

            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any role other than user or assistant shows the animated placeholder.
        switch (viewType) {
            case VIEW_TYPE_ASSISTANT:
                return new LeftTextViewHolder();
            case VIEW_TYPE_USER:
                return new RightTextViewHolder();
            default:
                return new LeftAnimViewHolder();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    final class LeftTextViewHolder extends ViewHolder {
        final TextView contentView;

        @Override
        public void bind(int position) {
            StreamInfo info = getItem(position);
            // Uses the same fence rule as typeText, but strips every triple backtick. For
            // "ab```x```" it highlights "x" inside the displayed "abx".
            int fenceStart = info.getContent().indexOf("```");
            if (fenceStart > 0) {
                int fenceEnd = info.getContent().lastIndexOf("```");
                if (fenceStart == fenceEnd) {
                    fenceEnd = info.getContent().length();
                }
                String code = info.getContent().substring(fenceStart, fenceEnd).replaceAll("```", "");

                List<TextColorSizeHelper.SpanInfo> spanInfos = new ArrayList<>();

                spanInfos.add(new TextColorSizeHelper.SpanInfo(code, com.dmcbig.mediapicker.utils.ScreenUtils.sp2px(getContext(), 16.0F), Color.parseColor("#43B478"), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ShareHelper.getInstance(getContext()).copy(getContext(), code);
                        showToast("复制成功");
                    }
                }, false, false));
                contentView.setText(TextColorSizeHelper.getTextSpan(getContext(), info.getContent().replaceAll("```", ""), spanInfos));
                // LinkMovementMethod lets the ClickableSpan receive taps.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(info.getContent());
            }
        }

        private LeftTextViewHolder() {
            super(R.layout.item_chat_letf);
            contentView = findViewById(R.id.content_tv);
        }
    }

    final class LeftAnimViewHolder extends ViewHolder {
        private final ImageView animView;

        private final AnimationDrawable animDrawable;


        @Override
        public void bind(int position) {
            // Stopping the animation and selecting frame 0 before start restarts it from its first
            // frame on every bind, including on a recycled holder.
            animDrawable.stop();
            animDrawable.selectDrawable(0);
            animDrawable.start();
        }


        private LeftAnimViewHolder() {
            super(R.layout.item_chat_letf_anim);
            animView = findViewById(R.id.anim_iv);
            animDrawable = (AnimationDrawable) animView.getDrawable();
        }
    }

    final class RightTextViewHolder extends ViewHolder {
        private final TextView contentView;

        private final ImageView headView;

        @Override
        public void bind(int position) {
            StreamInfo info = getItem(position);
            contentView.setText(info.getContent());
            // User messages show the stored avatar, with the gray head icon as the placeholder.
            ImageLoader.with(getContext()).placeholder(R.mipmap.icon_head_gray)
                    .load(AppDataStore.getInstance().avatar).into(headView);
        }

        private RightTextViewHolder() {
            super(R.layout.item_chat_right);
            contentView = findViewById(R.id.content_tv);
            headView = findViewById(R.id.head_iv);
        }
    }


}
