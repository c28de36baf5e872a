/*
 * Runs TeleprompterActivity with a sixty-line script through two settings dialogs and both reading
 * modes. The first dialog's seek bars and colour list change the script's text size, colour and
 * panel background at once and start the timed scroll; a second dialog must read the stored values
 * back; then the mind mode is switched on and one recognizer result must scroll the panel to the
 * line that was heard.
 */
package com.bl.aixzd.xzui.activity;

import static com.bl.aixzd.xzui.activity.ResultShowActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.text.Layout;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.activity.tools.TeleprompterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The teleprompter takes its settings from CameraSetDialog, keeps them for the next dialog,
 * scrolls the script by itself in mode 2 and follows the words heard in mode 1.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleprompterActivityTest {

    @Test
    public void theScriptTakesTheSettingsAndScrollsOrFollowsTheSpeaker() {
        // Camera and microphone are granted first so the screen can open the camera and start
        // speech recognition.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TeleprompterActivity screen = Robolectric.buildActivity(TeleprompterActivity.class).setup().get();
        EditText script = screen.findViewById(R.id.m_script_et);
        ScrollView panel = screen.findViewById(R.id.m_script_sv);
        StringBuilder text = new StringBuilder();
        // Sixty numbered lines make the script taller than the panel so it has room to scroll;
        // each number is unique, so a heard line can be found by its text.
        for (int i = 1; i <= 60; i++) {
            text.append("这是台词").append(i).append("号。\n");
        }
        script.setText(text);

        click(screen.findViewById(R.id.m_set_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.m_font_sb)).setProgress(30);
        ((SeekBar) dialog.findViewById(R.id.m_backgroud_sb)).setProgress(200);
        ((SeekBar) dialog.findViewById(R.id.m_speed2_sb)).setProgress(5);
        // The fourth colour in the list, which the screen applies as #FFA61B.
        click(((RecyclerView) dialog.findViewById(R.id.m_color_rv)).getChildAt(3));
        // The font bar's progress is taken as sp: 30 sp is turned into pixels through the display
        // metrics and compared with a 0.01 tolerance.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, screen.getResources().getDisplayMetrics()), script.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#FFA61B"), script.getCurrentTextColor());
        // Background bar progress 200 becomes the alpha, out of 255, of the panel's background
        // colour.
        assertEquals(200, Color.alpha(((ColorDrawable) panel.getBackground()).getColor()));
        // With the speed bar at 5, one second of looper time must have moved the panel down from
        // the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(panel.getScrollY() > 0);

        // a new dialog shows what was stored
        dialog.dismiss();
        click(screen.findViewById(R.id.m_set_tv));
        dialog = ShadowDialog.getLatestDialog();
        // The new dialog must show the stored values, not the bars' defaults.
        assertEquals(30, ((SeekBar) dialog.findViewById(R.id.m_font_sb)).getProgress());
        assertEquals(200, ((SeekBar) dialog.findViewById(R.id.m_backgroud_sb)).getProgress());
        assertEquals(5, ((SeekBar) dialog.findViewById(R.id.m_speed2_sb)).getProgress());

        click(dialog.findViewById(R.id.m_mind_tv));
        Bundle heard = new Bundle();
        // The heard phrase holds 台词30号 inside other words; the screen has to find that part in the
        // script.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("我读到了台词30号")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        // The result is fed to the latest recognizer, then a second of looper time lets the panel
        // scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Layout lines = script.getLayout();
        // Expected scroll: the top of the layout line holding 台词30号, plus the EditText's own top
        // inside the panel.
        assertEquals(script.getTop() + lines.getLineTop(lines.getLineForOffset(text.indexOf("台词30号"))), panel.getScrollY());
    }
}
