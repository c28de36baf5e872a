/*
 * Runs an Android CountDownTimer of the given length and tick and keeps it in a static map by tag,
 * so starting again under the same tag cancels the earlier timer first.
 */
package com.bl.aixzd.utils;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * A countdown of a fixed length and tick; a new start under a tag replaces the one running under it.
 */
public class CountdownTimerWrapper {

    private static final Map<String, CountDownTimer> RUNNING = new HashMap<>();

    private final long totalMs;
    private final long intervalMs;

    public interface CountdownListener {
        void onCountdownEnd();

        void onProgress(long millisUntilFinished);
    }

    public CountdownTimerWrapper(long totalMs, long intervalMs) {
        this.totalMs = totalMs;
        this.intervalMs = intervalMs;
    }

    public void startTimer(CountdownListener listener, String tag) {
        CountDownTimer old = RUNNING.remove(tag);
        if (old != null) old.cancel();
        CountDownTimer timer = new CountDownTimer(totalMs, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The finished timer leaves the map before the listener runs, so the listener may
                // start a new one under the same tag.
                RUNNING.remove(tag);
                listener.onCountdownEnd();
            }
        };
        RUNNING.put(tag, timer);
        timer.start();
    }
}
