package com.bl.aixzd.xzui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.dialog.LoadingDialog;
import com.hjq.toast.Toaster;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: shows the layout, binds its views, then initView() and initData();
 * loading dialog, toasts, status-bar padding and posting to the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new LoadingDialog(this, msg);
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

    public void showTrialTip(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void initTitle(String title) {
        ((TextView) findViewById(R.id.m_title_tv)).setText(title);
    }

    /** Pads the view by the status bar's height, so it starts below it. */
    public void applyStatusBarPadding(View view) {
        Utils.setStatusBar(this, view);
    }

    /** Lets the view take clicks; a view with no handler of its own (the back arrow) goes back. */
    public void setViewClickable(View view, boolean clickable) {
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(v -> onBackPressed());
        }
    }

    public void runOnMain(Runnable runnable) {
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
}
