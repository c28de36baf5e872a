/*
 * Exercises the writing forms after a login, checking the request each form hands to
 * ResultShowActivity rather than the result itself; only the continuation test also opens the
 * result screen. The result helper waits for the started intent, checks its key, parses the
 * key_index JSON into ParamsInfos and keeps the intent in the static started field for that later
 * step. Other tests cover a picture read through the picker and crop screens into the free-writing
 * input. The remaining cases are those where a form starts nothing: an empty template, a sensitive
 * word and spent free uses.
 */
package com.bl.aixzd.xzui.activity.home;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.activity.home.EssayScreensTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.network.requests.bean.ParamsInfos;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.xzui.activity.CropActivity;
import com.bl.aixzd.xzui.activity.ResultShowActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The writing forms (template, continue, free writing, rewrite): what each sends on to the result
 * screen, a picture read into the input, and where they stop.
 */
@RunWith(RobolectricTestRunner.class)
public class WritingScreensTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Shared input for the continue and rewrite forms; the sensitive-word test appends to it.
     */
    private static final String TEXT = "春天来了，花开了。小鸟在树上唱歌，孩子们在草地上奔跑，空气里都是青草的味道，我们一起去公园看花吧！明天见。";

    /**
     * Runs the screen through its full setup lifecycle with the given intent and returns the
     * resumed activity.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The last screen a form started. */
    private static Intent started;

    /** The request the screen hands to ResultShowActivity under "key", once it has started it. */
    private static ParamsInfos result(Activity screen, String key) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so the wait uses peek and the
        // intent is taken only once it exists.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("key"));
        // The request travels as JSON under key_index, so the helper parses it back instead of
        // reading a Serializable extra.
        return new Gson().fromJson(next.getStringExtra("key_index"), ParamsInfos.class);
    }

    @Test
    public void aTemplateSendsEveryFieldInItsSlot() throws InterruptedException {
        login();
        // Sort 78 is read from SortInfoManager after login; its title, prompt id and field list
        // are passed as the screen reads them, with the list cast to Serializable for putExtra.
        SortInfo sort = SortInfoManager.getInstance().getSortInfo("78");
        Intent intent = new Intent().putExtra("title", sort.title).putExtra("promptId", sort.promptId)
                .putExtra("creaters", (Serializable) sort.creaters);
        CreaterActivity screen = open(CreaterActivity.class, intent);
        assertEquals("新媒体写作", ((TextView) screen.findViewById(R.id.m_title_tv)).getText().toString());

        // With the topic empty, the create tap only shows a toast and starts nothing; idling
        // clears that work before the fields are filled.
        screen.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        EditText topic = screen.findViewById(R.id.m_input_et);
        topic.setText("年轻人的理财观");
        GridView styles = screen.findViewById(R.id.m_table_gv);
        // Grid position 1 picks the style that is sent as the second condition, after the typed
        // topic.
        styles.performItemClick(null, 1, 1);
        screen.findViewById(R.id.m_create_tv).performClick();
        ParamsInfos sent = result(screen, "1038");
        assertEquals("78", sent.promptId);
        assertEquals(List.of("年轻人的理财观", "专业"), sent.conditions);
    }

    @Test
    public void continuingSendsTheTextAndAWordCountOf600AtMostAndGrowsTheTextToIt() throws InterruptedException {
        login();
        AIContinueActivity screen = open(AIContinueActivity.class, new Intent());
        type(screen, R.id.m_input_et, TEXT);
        // Word counts above 600 are cut to 600 as they are typed, including a digit string too
        // long for an int.
        type(screen, R.id.m_size_et, "5000");
        assertEquals("600", ((EditText) screen.findViewById(R.id.m_size_et)).getText().toString());
        type(screen, R.id.m_size_et, "99999999999");
        assertEquals("600", ((EditText) screen.findViewById(R.id.m_size_et)).getText().toString());
        type(screen, R.id.m_size_et, "300");
        screen.findViewById(R.id.m_create_tv).performClick();
        ParamsInfos sent = result(screen, "1038");
        assertEquals(TEXT, sent.content);
        assertEquals("29", sent.promptId);
        assertEquals(List.of("300"), sent.conditions);

        // Opens the result screen with the intent the form started, as result kept it in started.
        ResultShowActivity shown = open(ResultShowActivity.class, started);
        EditText text = shown.findViewById(R.id.m_result_tv);
        // Each check idles the looper for 500 ms so the shown text can grow; the test waits for
        // exactly one ImageSpan in it before measuring.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return text.getText().getSpans(0, text.length(), ImageSpan.class).length == 1;
        });
        // The grown text must reach the requested 300 characters and stay below 330.
        assertTrue(text.getText().toString(), text.length() >= 300 && text.length() < 330);
    }

    @Test
    public void freeWritingSendsAPickedExample() throws InterruptedException {
        login();
        AICreateActivity screen = open(AICreateActivity.class, new Intent());
        GridView examples = screen.findViewById(R.id.m_example_gv);
        // Three examples are offered; position 2 puts the third one into the input, and the
        // request carries that exact text.
        assertEquals(3, examples.getAdapter().getCount());
        examples.performItemClick(null, 2, 2);
        String example = ((EditText) screen.findViewById(R.id.m_input_et)).getText().toString();
        assertTrue(example.length() > 0);
        screen.findViewById(R.id.m_create_tv).performClick();
        assertEquals(example, result(screen, "1012").content);
    }

    @Test
    public void thePicturePickedForFreeWritingIsReadIntoItsInput() throws Exception {
        login();
        // A 64×48 blue JPEG in the app's files directory is the picture that gets picked.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "title.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AICreateActivity screen = open(AICreateActivity.class, new Intent());
        screen.findViewById(R.id.photo_fetch_ll).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker result is delivered by hand, with the media list under select_result; the
        // screen then starts the crop screen with that file's path.
        ArrayList<Media> picked = new ArrayList<>(List.of(new Media(picture.getPath())));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture.getPath(), crop.getStringExtra("imagePath"));

        CropActivity cropScreen = open(CropActivity.class, crop);
        // Confirming the crop finishes the crop screen and fills the free-writing input; the read
        // text contains the width 64 and is also kept under crop_txt.
        cropScreen.findViewById(R.id.m_sure_tv).performClick();
        until(cropScreen::isFinishing);
        String read = ((EditText) screen.findViewById(R.id.m_input_et)).getText().toString();
        assertTrue(read.contains("64"));
        assertEquals(read, SPUtils.get("crop_txt", ""));
    }

    @Test
    public void rewritingSendsTheChosenLevelAndIntensity() throws InterruptedException {
        login();
        OriginalActivity screen = open(OriginalActivity.class, new Intent());
        // the results show on the result screen, so this one offers no result bar to act on
        assertEquals(View.GONE, screen.findViewById(R.id.m_bottom_ll).getVisibility());
        type(screen, R.id.m_input_et, TEXT);
        screen.findViewById(R.id.m_ai_original_tv).performClick();
        assertEquals(TEXT, result(screen, "1020").content);

        // The intensity picker is a RecyclerView, so it is measured and laid out by hand to create
        // its view holders; position 4 is sent as intensity 5.
        RecyclerView intensity = screen.findViewById(R.id.rewrite_intensity_seek);
        intensity.measure(1000, 200);
        intensity.layout(0, 0, 1000, 200);
        intensity.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The high rewrite goes under key 1019 with prompt 215 and change type 2, unlike the plain
        // rewrite under 1020.
        screen.findViewById(R.id.m_hign_original_tv).performClick();
        ParamsInfos sent = result(screen, "1019");
        assertEquals(TEXT, sent.content);
        assertEquals("215", sent.promptId);
        assertEquals("2", sent.changeType);
        assertEquals(5, sent.intensity);
    }

    @Test
    public void nothingIsSentForSensitiveWordsOrWhenTodaysFreeUsesAreSpent() throws InterruptedException {
        login();
        OriginalActivity original = open(OriginalActivity.class, new Intent());
        // A sensitive word brings up a tip dialog and starts nothing.
        type(original, R.id.m_input_et, TEXT + "这里有赌博。");
        original.findViewById(R.id.m_ai_original_tv).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv);
        assertEquals("检测到敏感词，请重新输入!", message.getText().toString());
        assertNull(shadowOf(original).peekNextStartedActivity());

        // Two essay requests through ApiClient use up the day's free uses; each waits for its own
        // reply, and done copies i so the lambda can capture it.
        AtomicInteger essays = new AtomicInteger();
        for (int i = 1; i <= 2; i++) {
            ApiClient.request(RuntimeEnvironment.getApplication(), "1005", "{\"content\":\"作文题目：春天;\"}", body -> essays.incrementAndGet());
            final int done = i;
            until(() -> essays.get() == done);
        }
        AIContinueActivity screen = open(AIContinueActivity.class, new Intent());
        type(screen, R.id.m_input_et, TEXT);
        screen.findViewById(R.id.m_create_tv).performClick();
        // The continue form then shows the spent-uses string as a toast and starts nothing.
        String spent = screen.getString(R.string.today_trial_procedure);
        until(() -> spent.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
