/*
 * Unlike the library's CountdownView, which extends View and draws its own text, this stub is a
 * TextView whose text is set with setText.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for CountdownView (not served here): shows the time left, e.g. "1天 02:03:04", in the
 * units its DynamicConfig shows, counts it down, and tells the end listener when it reaches zero.
 */
public class CountdownView extends TextView {

    private DynamicConfig config = new DynamicConfig.Builder().build();
    private CountDownTimer timer;
    private OnCountdownEndListener endListener;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView view);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        this.config = config;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    /** Counts down from millis; nothing happens for a time that is not positive. */
    public void start(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        if (millis <= 0) {
            return;
        }
        show(millis);
        timer = new CountDownTimer(millis, config.showMillisecond ? 10 : 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void show(long millis) {
        long s = millis / 1000;
        String day = "";
        if (config.showDay) {
            day = s / 86400 + "天 ";
            s %= 86400;
        }
        List<String> parts = new ArrayList<>();
        if (config.showHour) {
            parts.add(two(s / 3600));
            s %= 3600;
        }
        if (config.showMinute) {
            parts.add(two(s / 60));
            s %= 60;
        }
        if (config.showSecond) {
            parts.add(two(s));
        }
        setText(day + String.join(":", parts) + (config.showMillisecond ? "." + two(millis % 1000 / 10) : ""));
    }

    private static String two(long value) {
        return String.format(Locale.ROOT, "%02d", value);
    }
}
