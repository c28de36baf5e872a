/*
 * Shows a bottom-anchored settings dialog for a mode, a speed, a font size, a background level and
 * a text colour, and reports every change to a CameraSetListener. onCreate inflates the layout,
 * binds views with ButterKnife, restores saved values through SPUtils and only then attaches seek
 * bar listeners. After that, onProgressChanged, the colour adapter's click and onViewClicked
 * forward changes to the listener. setListener must be called before the dialog is shown, because
 * onCreate already calls updateMode, which calls the listener.
 */
package com.bl.aixzd.xzui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.callback.ApiService;
import com.bl.aixzd.xzui.adapter.ColorAdapter;
import com.bl.aixzd.utils.PermissionUtils;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.Utils;

/**
 * One OnSeekBarChangeListener serves all three editable bars, which are told apart by view id in
 * onProgressChanged.
 */
public class CameraSetDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.m_mind_tv)
    TextView mMindTv;
    @BindView(R.id.m_regular_tv)
    TextView mRegularTv;
    @BindView(R.id.m_speed_tv)
    TextView mSpeedTv;
    @BindView(R.id.m_slow_tv)
    TextView mSlowTv;
    @BindView(R.id.m_speed_sb)
    SeekBar mSpeedBar;
    @BindView(R.id.m_speed2_sb)
    SeekBar mSpeed2Bar;
    @BindView(R.id.m_fast_tv)
    TextView mFastTv;
    @BindView(R.id.m_font_sb)
    AppCompatSeekBar mFontBar;
    @BindView(R.id.m_color_rv)
    RecyclerView mColorRv;
    @BindView(R.id.m_backgroud_sb)
    AppCompatSeekBar mBackgroundBar;

    /**
     * These hold the current values. They start from SPUtils in onCreate, and the three progress
     * values are then updated from the seek bars.
     */
    int backgroundProgress;
    int colorIndex;
    ColorAdapter colorAdapter;
    int speed;
    int fontSize;

    public void setListener(CameraSetListener listener) {
        this.listener = listener;
    }

    CameraSetListener listener;

    /**
     * This is a fixed palette of 12 entries. The adapter position indexes it directly, and the
     * saved "font_color_index" is expected to be a valid index into it.
     */
    public static final String[] colors = {"#FFFFFF", "#5F5F5F", "#000000", "#FFA61B", "#FFE610", "#30AA13",
            "#2CCCBB", "#4961F4", "#8042E6", "#EF4ECB", "#FF3F5F", "#FF3131"};
    Context context;

    public CameraSetDialog(@NonNull Context context) {
        super(context, R.style.TransparentStyle);
        this.context = context;
    }

    // mode 1: smart follow mode, mode 2: regular mode
    private void updateMode(int mode) {
        // The chosen mode label turns white and the other uses third_txt. The speed labels are
        // white only in mode 2 and use second_color otherwise.
        mMindTv.setTextColor(mode == 1 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.third_txt));
        mRegularTv.setTextColor(mode == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.third_txt));
        mSpeedTv.setTextColor(mode == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.second_color));
        mSlowTv.setTextColor(mode == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.second_color));
        mFastTv.setTextColor(mode == 2 ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.second_color));
        // mSpeedBar is always disabled and only mirrors speed as a display in mode 1. mSpeed2Bar
        // is the editable speed bar shown in mode 2.
        mSpeedBar.setEnabled(false);
        mSpeedBar.setProgress(speed);
        mSpeedBar.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        mSpeed2Bar.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // Every mode change, including the initial one, reaches the listener, so listener must be
        // non-null by now.
        listener.onModeChanged(mode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera_set);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }
        // The dialog opens in regular mode each time it is created; the mode is not read from
        // preferences.
        updateMode(2);
        // SPUtils.get results are cast to int, so these keys must hold Integers. The defaults are
        // speed 2, font 23, background 153 and colour index 0. This class reads these keys but
        // never writes them.
        speed = (int) SPUtils.get("font_speed", 2);
        mSpeedBar.setProgress(speed);
        mSpeed2Bar.setProgress(speed);
        fontSize = (int) SPUtils.get("font_size", 23);
        mFontBar.setProgress(fontSize);
        backgroundProgress = (int) SPUtils.get("font_bg", 153);
        mBackgroundBar.setProgress(backgroundProgress);
        colorIndex = (int) SPUtils.get("font_color_index", 0);
        colorAdapter = new ColorAdapter(context);
        colorAdapter.setColors(colors);
        colorAdapter.setSelected(colorIndex);
        // A click forwards the palette string and its index, for example position 3 gives
        // "#FFA61B" and 3. It does not change colorIndex here.
        colorAdapter.setOnItemsClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                listener.onColorSelected(colors[position], position);
            }
        });
        mColorRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mColorRv.setAdapter(colorAdapter);
        // The listeners are attached after the restored setProgress calls, so the initial values
        // do not fire callbacks. mSpeedBar gets no listener because it is disabled.
        mSpeed2Bar.setOnSeekBarChangeListener(this);
        mFontBar.setOnSeekBarChangeListener(this);
        mBackgroundBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so later programmatic setProgress calls on these bars also
        // notify the listener.
        switch (seekBar.getId()){
            case R.id.m_speed2_sb:
                speed = progress;
                listener.onSpeedChanged(progress);
                break;
            case R.id.m_font_sb:
                fontSize = progress;
                listener.onFontSizeChanged(progress);
                break;
            case R.id.m_backgroud_sb:
                backgroundProgress = progress;
                listener.onBackgroundChanged(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @OnClick({R.id.m_mind_tv, R.id.m_regular_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_mind_tv:
                // Without RECORD_AUDIO, a user who has not refused before sees the rationale and
                // then a permission request, and mode 1 is applied only in the grant callback. A
                // user who has refused is sent to the app settings prompt, and the mode stays
                // unchanged.
                if (!PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    if (!(boolean) SPUtils.get("refuse_record", false)) {
                        Utils.showRequestRecordPermission(context, "录音权限用于智能跟随模式记录声音，以便进行语音识别，获取说话内容，进行智能匹配。",new ApiService.PermissionCallback() {
                            @Override
                            public void callBack() {
                                PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, "refuse_record", new ApiService.PermissionCallback() {
                                    @Override
                                    public void callBack() {
                                        updateMode(1);
                                    }
                                });
                            }
                        });
                        break;
                    } else {
                        PermissionUtils.showToAppSettingDialog(context, "录音权限");
                    }
                    break;
                }
                // Once the permission is held, the refusal flag is cleared so that a later
                // revocation shows the rationale again instead of the settings prompt.
                SPUtils.put("refuse_record", false);
                updateMode(1);
                break;
            case R.id.m_regular_tv:
                updateMode(2);
                break;
        }
    }

    public interface CameraSetListener {
        void onModeChanged(int mode);

        void onSpeedChanged(int progress);

        void onFontSizeChanged(int progress);

        void onBackgroundChanged(int progress);

        void onColorSelected(String color, int index);
    }
}
