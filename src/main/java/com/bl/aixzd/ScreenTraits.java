package com.bl.aixzd;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hjq.toast.Toaster;

/**
 * Abilities that a screen part takes on by implementing one of these interfaces.
 */
public class ScreenTraits {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Posts to the main thread; onDetach drops what this object still has waiting. */
    public interface DelayedPoster {
        default boolean postDelayed(Runnable runnable, long delayMillis) {
            return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
        }

        default void onDetach() {
            HANDLER.removeCallbacksAndMessages(this);
        }
    }

    /** Shows toasts. */
    public interface ToastHost {
        default void showToast(CharSequence text) {
            Toaster.show(text);
        }
    }

    /** Marks a screen that takes text input. */
    public interface TextInputScreen {
    }
}
