package com.bl.aixzd.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An editable text that types a streamed answer out a few characters at a time. Pieces queue up
 * through setTypingText; once the sender is done (setSend(false)) and the queue has been typed,
 * the listener hears onStreamFinished, once.
 */
public class StreamEditText extends AppCompatEditText {

    private static final int STEP_MS = 30;
    private static final int CHARS_PER_STEP = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder queue = new StringBuilder();
    private boolean streamed;
    private boolean sending = true;
    private OnStreamListener listener;

    private final Runnable typeStep = new Runnable() {
        @Override
        public void run() {
            int n = Math.min(CHARS_PER_STEP, queue.length());
            getText().append(queue, 0, n);
            queue.delete(0, n);
            if (queue.length() > 0) {
                handler.postDelayed(this, STEP_MS);
            } else {
                finishIfDone();
            }
        }
    };

    public StreamEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Queues a piece of the answer to be typed after what is already queued. */
    public void setTypingText(String text) {
        if (text == null || text.isEmpty()) return;
        streamed = true;
        if (queue.length() == 0) {
            handler.postDelayed(typeStep, STEP_MS);
        }
        queue.append(text);
    }

    /** Whether an answer is still being typed. */
    public boolean isThinking() {
        return queue.length() > 0;
    }

    /** Whether an answer has been streamed into the text since the last stop. */
    public boolean hasStream() {
        return streamed;
    }

    /** false: the sender is done, so the stream finishes once the queue is typed. */
    public void setSend(boolean send) {
        sending = send;
        finishIfDone();
    }

    public void setOnStreamListener(OnStreamListener listener) {
        this.listener = listener;
        finishIfDone();
    }

    /** Stops typing and drops what is still queued. */
    public void stopStream() {
        handler.removeCallbacks(typeStep);
        queue.setLength(0);
        streamed = false;
        sending = true;
        if (listener != null) {
            listener.onStreamStopped();
        }
    }

    private void finishIfDone() {
        if (streamed && !sending && queue.length() == 0 && listener != null) {
            OnStreamListener done = listener;
            listener = null;
            done.onStreamFinished();
        }
    }

    public interface OnStreamListener {
        void onStreamFinished();

        default void onStreamStopped() {
        }
    }
}
