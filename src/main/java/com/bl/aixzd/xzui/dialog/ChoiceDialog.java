/*
 * Shows a dialog whose layout, place on screen, window animation, Back behaviour and click
 * handlers are collected by a chainable Builder. The Builder keeps these settings and a map from
 * view id to handler. The first call to show or findViewById builds the ChoiceDialog through one
 * private step, and later calls reuse it, so settings changed after that first call no longer
 * reach the window. Each handler receives the dialog as well as the tapped view.
 */
package com.bl.aixzd.xzui.dialog;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.bl.aixzd.R;

/**
 * A dialog of any layout, made by its Builder.
 */
public class ChoiceDialog extends android.app.Dialog {

    /**
     * Gets both the dialog and the tapped view, so one handler can dismiss the dialog or look up
     * its other views without holding the Builder.
     */
    public interface OnClickListener {
        void onClick(ChoiceDialog dialog, View view);
    }

    /**
     * Private, so a ChoiceDialog comes only from Builder, which sets its content before it is
     * shown.
     */
    private ChoiceDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
    }

    /** Builds a ChoiceDialog: its layout, place, animation, whether Back closes it, and clicks of its views. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        /**
         * B is the type the setters return, so a subclass declared as Builder<Sub> keeps its own
         * methods in a chain; the unchecked casts to B hold only when a subclass passes itself as
         * B.
         */
        private final Activity activity;
        /**
         * Handlers keyed by view id; calling setOnClick again with the same id replaces the
         * earlier handler.
         */
        private final SparseArray<OnClickListener> clicks = new SparseArray<>();
        private int layoutId;
        private int gravity = android.view.Gravity.CENTER;
        private int animation;
        private boolean cancelable = true;
        /**
         * Null until the first show or findViewById, then reused, so setters called after that
         * point change nothing on screen.
         */
        private ChoiceDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public B setLayout(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        /**
         * The default of 0 keeps the theme's own window animation, as the build step applies only
         * non-zero values.
         */
        public B setAnimation(@StyleRes int animation) {
            this.animation = animation;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setOnClick(@IdRes int viewId, OnClickListener listener) {
            clicks.put(viewId, listener);
            return (B) this;
        }

        /**
         * setLayout must have been called before the first call, since the stored layout id
         * becomes the content here.
         */
        private ChoiceDialog dialog() {
            if (dialog == null) {
                dialog = new ChoiceDialog(activity);
                dialog.setContentView(layoutId);
                dialog.setCancelable(cancelable);
                Window window = dialog.getWindow();
                window.setGravity(gravity);
                // Full width and wrapped height, so gravity decides where the strip sits, e.g.
                // BOTTOM for a sheet along the lower edge.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (animation != 0) window.setWindowAnimations(animation);
                for (int i = 0; i < clicks.size(); i++) {
                    OnClickListener listener = clicks.valueAt(i);
                    // Each handler is read into a local before the lambda, so every view calls its
                    // own handler; each listed id must exist in the layout.
                    dialog.findViewById(clicks.keyAt(i)).setOnClickListener(v -> listener.onClick(dialog, v));
                }
            }
            return dialog;
        }

        public void show() {
            dialog().show();
        }

        public void dismiss() {
            // Does nothing when the dialog was never built.
            if (dialog != null) dialog.dismiss();
        }

        /**
         * Builds the dialog without showing it, so its views can be filled in before show.
         */
        public View findViewById(@IdRes int id) {
            return dialog().findViewById(id);
        }
    }
}
