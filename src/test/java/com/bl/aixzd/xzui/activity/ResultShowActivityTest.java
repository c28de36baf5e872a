/*
 * Opens ResultShowActivity with the extras the writing screens use and follows a streamed answer
 * from the BackendRule server through copy, export and save into HistoryRecordsActivity and
 * ShowHistoryRecordsActivity, and a rewrite through its originality figures, the sensitive-word
 * check, a secondary creation and the end of the day's free uses. The static helpers login,
 * waitFor and click are shared with CameraWritingActivityTest. waitFor moves the main looper's
 * clock in 100 ms steps while BackendRule.until polls, because typing and delayed posts only run
 * when that clock moves.
 */
package com.bl.aixzd.xzui.activity;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.ExportHelper;
import com.bl.aixzd.camera.StreamEditText;
import com.bl.aixzd.network.requests.bean.RecordData;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The streamed result screen as the writing screens open it, with the history it saves to.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultShowActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Taps PreLoginActivity's login button against the backend and waits until that screen
     * finishes, which the tests then treat as signed in.
     */
    static void login() throws InterruptedException {
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        until(login::isFinishing);
    }

    /** Lets the main looper's clock run (typing and delayed posts) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Builds the intent as the writing screens do: request code under key, JSON parameters under
     * key_index, the rewrite type under changeType, and intensity fixed at 2.
     */
    private static ResultShowActivity open(String key, String params, String changeType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultShowActivity.class)
                .putExtra("key", key).putExtra("key_index", params)
                .putExtra("changeType", changeType).putExtra("intensity", "2");
        return Robolectric.buildActivity(ResultShowActivity.class, intent).setup().get();
    }

    /**
     * The stream is treated as over when the result holds exactly one ImageSpan; the tests wait on
     * this rather than on the text, which keeps growing while it is typed.
     */
    private static boolean finished(StreamEditText text) {
        return text.getText().getSpans(0, text.length(), ImageSpan.class).length == 1;
    }

    /** Clicks, then lets the click's work and the debounce run: the toast shown, if any. */
    static String click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theAnswerIsTypedCopiedExportedThenSavedToTheHistory() throws InterruptedException, IOException {
        login();
        ResultShowActivity screen = open("1012", "{\"content\":\"天气很好，我们去公园。\"}", null);
        StreamEditText result = screen.findViewById(R.id.m_result_tv);
        waitFor(() -> finished(result));
        String text = result.getText().toString();
        // For code 1012 the typed answer ends with the backend's closing sentence, and the counter
        // shows its length followed by 字.
        assertTrue(text, text.endsWith("，天气很好。"));
        assertEquals(text.length() + "字", ((TextView) screen.findViewById(R.id.m_result_num_tv)).getText().toString());

        // Copy puts the whole result text on the clipboard.
        click(screen.findViewById(R.id.copy_ll));
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // 导出 writes the text as a .txt among the works and offers it through the chooser
        click(screen.findViewById(R.id.export_ll));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getLastPathSegment().endsWith(".txt"));
        // The exported file is read back from the works folder under the URI's last segment and
        // must hold exactly the text as UTF-8.
        assertEquals(text, new String(Files.readAllBytes(Paths.get(CommonConfig.getWorksPath(), file.getLastPathSegment())), StandardCharsets.UTF_8));
        // a record with no file name is named by the time, not by the extension alone
        ExportHelper.getInstance(screen).export(ExportHelper.ExportType.ExportToOther, new RecordData("", text));
        Uri unnamed = shadowOf(screen).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(unnamed.getLastPathSegment(), unnamed.getLastPathSegment().matches("\\d+\\.txt"));

        // The first save stores the record; saving the same result again is refused with a toast
        // asking not to save twice.
        assertEquals("保存成功", click(screen.findViewById(R.id.save_ll)));
        assertEquals("已保存，请勿重复保存!", click(screen.findViewById(R.id.save_ll)));

        HistoryRecordsActivity history = Robolectric.buildActivity(HistoryRecordsActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The history list loads after the screen is set up; the one saved record gives one row.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The row click starts ShowHistoryRecordsActivity; its intent is reused to build that
        // screen, whose button shares the text as EXTRA_TEXT inside a chooser.
        Intent show = shadowOf(history).getNextStartedActivity();
        ShowHistoryRecordsActivity record = Robolectric.buildActivity(ShowHistoryRecordsActivity.class, show).setup().get();
        TextView shown = record.findViewById(R.id.show_history_records_text);
        waitFor(() -> text.equals(shown.getText().toString()));
        record.findViewById(R.id.show_history_records_btn).performClick();
        Intent share = shadowOf(record).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        // Deletes through the first list's row, then builds a second history screen that must load
        // an empty list.
        list.getChildAt(0).findViewById(R.id.item_history_delete).performClick();
        RecyclerView reopened = Robolectric.buildActivity(HistoryRecordsActivity.class).setup().get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 0);
        // The first list losing its row shows the delete happened; the sleep and idle then let the
        // reopened screen's load arrive before its adapter is counted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reopened.getAdapter().getItemCount());
    }

    @Test
    public void aRewriteShowsItsOriginalityThenTheTrialRunsOut() throws InterruptedException {
        login();
        // Code 1019 with promptId and changeType 1 is a rewrite; the test waits for both the
        // bottom bar and the end of the stream.
        ResultShowActivity screen = open("1019", "{\"content\":\"公园非常美丽。\",\"promptId\":\"215\",\"changeType\":\"1\",\"intensity\":2}", "1");
        StreamEditText result = screen.findViewById(R.id.m_result_tv);
        View bottom = screen.findViewById(R.id.m_bottom_ll);
        waitFor(() -> bottom.getVisibility() == View.VISIBLE && finished(result));
        // Originality is a percentage with two decimals, for example 87.50%.
        assertTrue(((TextView) screen.findViewById(R.id.m_originality_tv)).getText().toString().matches("\\d+\\.\\d\\d%"));
        // the characters of the original that the rewrite kept are marked, the first one too
        Spanned compare = (Spanned) ((TextView) screen.findViewById(R.id.m_compare_tv)).getText();
        // Looking only at the span of the first character: exactly one colour span must cover it.
        assertEquals(1, compare.getSpans(0, 1, ForegroundColorSpan.class).length);

        // an edited result is checked before it is sent for a secondary creation
        String kept = result.getText().toString();
        // Appends a phrase the sensitive-word check rejects; secondary creation then shows a tip
        // saying a sensitive word was found and asking for new input.
        result.setText(kept + "这里有赌博。");
        screen.findViewById(R.id.secondary_creation_ll).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv);
        assertEquals("检测到敏感词，请重新输入!", message.getText().toString());
        // The original text is put back so the next secondary creation passes the check.
        result.setText(kept);

        // a secondary creation rewrites the result again: today's second free use
        screen.findViewById(R.id.secondary_creation_ll).performClick();
        // The bar hides when the new stream starts and shows again when it ends; waiting for the
        // hide first keeps the old, still visible bar from satisfying the next wait.
        waitFor(() -> bottom.getVisibility() == View.GONE);
        waitFor(() -> bottom.getVisibility() == View.VISIBLE && finished(result));

        // continuing: the stream refuses, the free uses of today being spent, and offers the charge screen
        result.getText().getSpans(0, result.length(), ClickableSpan.class)[0].onClick(result);
        waitFor(() -> result.getText().toString().endsWith("次数已用完"));
        // The refusal ends with 次数已用完, saying the uses are spent, and the charge screen is started
        // along with it.
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.secondary_creation_ll).performClick();
        // With the day's free uses gone, another secondary creation shows the
        // today_trial_procedure toast.
        waitFor(() -> screen.getString(R.string.today_trial_procedure).equals(ShadowToast.getTextOfLatestToast()));
    }
}
