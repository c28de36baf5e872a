/*
 * A teleprompter over a camera preview. initView restores font size, text colour, panel alpha and
 * scroll speed through SPUtils, and the settings button opens CameraSetDialog, whose listener
 * callbacks apply each change and store it again. onModeChanged switches how the script moves:
 * mode 2 reposts scrollStep every 50 ms, while any other mode starts listen, whose results go to
 * follow, which finds the last heard characters in the script and scrolls their line to the top.
 * onResume asks for the camera permission and opens a camera once; onPause cancels listening, and
 * onDestroy stops scrolling and releases the recognizer and the camera.
 */
package com.bl.aixzd.xzui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Layout;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.bl.aixzd.R;
import com.bl.aixzd.camera.CameraPreview;
import com.bl.aixzd.permission.PermissionInterceptor;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.dialog.CameraSetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Teleprompter: the script the user types or pastes, on a panel over the front camera's preview.
 * CameraSetDialog sets its font size, text colour, panel alpha and mode: 2 scrolls the script at
 * the chosen speed, 1 follows the speaker's words through SpeechRecognizer. Nothing is recorded.
 */
public class TeleprompterActivity extends BaseActivity implements CameraSetDialog.CameraSetListener {
    /**
     * Opened at most once, in onGranted, and released in onDestroy; null until then.
     */
    private Camera camera;
    FrameLayout mPreviewLayout;
    ScrollView mScriptSv;
    EditText mScriptEt;
    /**
     * Created by the first listen and reused afterwards; cancel stops a single session, destroy
     * ends it for good in onDestroy.
     */
    private SpeechRecognizer recognizer;
    /** 0 until the dialog reports a mode: nothing moves. */
    private int mode;
    /**
     * In dp per 50 ms step; it is read on every step, so a change takes effect at the next one.
     */
    private int speed;
    /** Where the last recognised words stood in the script; the next ones are looked for after it. */
    private int followAt;

    /** One scroll step every 50 ms, of speed dp, while in mode 2. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Scaled by density and rounded: speed 2 on a density-3 screen scrolls 6 px a step,
            // about 120 px a second.
            mScriptSv.scrollBy(0, Math.round(speed * getResources().getDisplayMetrics().density));
            // Reposts itself, so it runs until removeCallbacks in onModeChanged or onDestroy.
            mScriptSv.postDelayed(this, 50);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teleprompter;
    }

    @Override
    protected void initView() {
        initTitle(getString(R.string.teleprompter_title));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        mPreviewLayout = findViewById(R.id.camera_preview_layout);
        mScriptSv = findViewById(R.id.m_script_sv);
        mScriptEt = findViewById(R.id.m_script_et);
        // Starts from what was stored, with the dialog's defaults.
        speed = (int) SPUtils.get("font_speed", 2);
        mScriptEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) SPUtils.get("font_size", 23));
        mScriptSv.setBackgroundColor(Color.argb((int) SPUtils.get("font_bg", 153), 0, 0, 0));
        // The stored index selects from CameraSetDialog.colors, so it has to stay within that
        // array.
        mScriptEt.setTextColor(Color.parseColor(CameraSetDialog.colors[(int) SPUtils.get("font_color_index", 0)]));
        findViewById(R.id.m_set_tv).setOnClickListener(v -> {
            // A new dialog on each tap, with this activity as the listener for every setting.
            CameraSetDialog dialog = new CameraSetDialog(this);
            dialog.setListener(this);
            dialog.show();
        });
    }

    @Override
    public void onModeChanged(int mode) {
        // Stored first, so recognizer callbacks that arrive after this see the new mode and do not
        // restart listening in mode 2.
        this.mode = mode;
        // Both movers are stopped before one is restarted, so scrolling and listening never run
        // together.
        mScriptSv.removeCallbacks(scrollStep);
        if (recognizer != null) {
            recognizer.cancel();
        }
        if (mode == 2) {
            mScriptSv.postDelayed(scrollStep, 50);
        } else {
            listen();
        }
    }

    @Override
    public void onSpeedChanged(int progress) {
        speed = progress;
        SPUtils.put("font_speed", progress);
    }

    @Override
    public void onFontSizeChanged(int progress) {
        mScriptEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
        SPUtils.put("font_size", progress);
    }

    @Override
    public void onBackgroundChanged(int progress) {
        // progress is used directly as the alpha of black.
        mScriptSv.setBackgroundColor(Color.argb(progress, 0, 0, 0));
        SPUtils.put("font_bg", progress);
    }

    @Override
    public void onColorSelected(String color, int index) {
        mScriptEt.setTextColor(Color.parseColor(color));
        // The index, not the colour string, is stored, so initView looks the colour up again in
        // colors.
        SPUtils.put("font_color_index", index);
    }

    /** Hears one utterance, with partial results; in mode 1 the next starts when it ends in results or silence. */
    private void listen() {
        // The listener is set once, when the recognizer is first created.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(this);
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                }

                @Override
                public void onBeginningOfSpeech() {
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onError(int error) {
                    // In mode 1 only no-match and speech timeout restart listening; any other
                    // error stops it until the mode changes or the screen resumes.
                    if (mode == 1 && (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
                        listen();
                    }
                }

                @Override
                public void onResults(Bundle results) {
                    // Final results also move the script before the next utterance starts.
                    follow(results);
                    if (mode == 1) {
                        listen();
                    }
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                    // Partial results are requested in the intent below, so the script tracks
                    // speech while it is still being spoken.
                    follow(partialResults);
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
        }
        // Free-form recognition with partial results switched on.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    /** Scrolls the line that holds the last words heard to the top of the panel. */
    private void follow(Bundle results) {
        // Only the first candidate, the recogniser's best guess, is used.
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        Layout layout = mScriptEt.getLayout();
        // The layout is null until the EditText is laid out, and there is nothing to scroll then.
        if (heard == null || heard.isEmpty() || layout == null) return;
        String words = heard.get(0).trim().toLowerCase();
        if (words.isEmpty()) return;
        // The last four characters: recognised text rarely carries the script's punctuation.
        words = words.substring(Math.max(0, words.length() - 4));
        String script = mScriptEt.getText().toString().toLowerCase();
        // Searched from the last match onwards first: if "orld" stands at 10 and 80 and followAt
        // is 40, at becomes 80. Only when nothing follows is the whole script searched from the
        // start.
        int at = script.indexOf(words, followAt);
        if (at < 0) at = script.indexOf(words);
        if (at < 0) return;
        followAt = at;
        // getTop adds the EditText's own offset inside the scroll content to the line's top.
        mScriptSv.scrollTo(0, mScriptEt.getTop() + layout.getLineTop(layout.getLineForOffset(at)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening resumes in mode 1 because onPause cancelled it.
        if (mode == 1) {
            listen();
        }
        // Asked on every resume; onGranted returns early once a camera is open, so the preview is
        // added only once.
        XXPermissions.with(this)
                .interceptor(new PermissionInterceptor())
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (camera != null) return;
                        // The front camera, facing the reader; the first one when there is none.
                        int id = 0;
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        // When several cameras face front, the loop keeps the index of the last
                        // one.
                        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                            Camera.getCameraInfo(i, info);
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) id = i;
                        }
                        camera = Camera.open(id);
                        mPreviewLayout.addView(new CameraPreview(TeleprompterActivity.this, camera));
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The microphone is not held while the screen is away.
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the scroll step would keep reposting itself after the screen is gone.
        mScriptSv.removeCallbacks(scrollStep);
        if (recognizer != null) {
            recognizer.destroy();
        }
        if (camera != null) {
            // Releasing the camera here makes it available to other apps again.
            camera.release();
        }
    }
}
