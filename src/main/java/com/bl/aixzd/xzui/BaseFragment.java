package com.bl.aixzd.xzui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bl.aixzd.xzui.dialog.LoadingDialog;
import com.hjq.toast.Toaster;

/**
 * Base of the app's fragments: loading dialog, toasts, posting to the main thread on the
 * fragment's own Handler, and the top toolbar.
 */
public abstract class BaseFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialog loadingDialog;

    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new LoadingDialog(requireActivity(), msg);
        loadingDialog.showLoading();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Safe from any thread: the toast is shown on the main thread. */
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    public void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    /** Drops every runnable still waiting to run. */
    public void clearCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Makes the toolbar the screen's action bar, with or without the up arrow and the title. */
    public void initToolbar(Toolbar toolbar, boolean showBack, boolean showTitle) {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBack);
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void initToolbar(Toolbar toolbar, boolean showBack) {
        initToolbar(toolbar, showBack, false);
    }

    /** Shows the back arrow; its click is the fragment's own. */
    public void setBackButton(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
