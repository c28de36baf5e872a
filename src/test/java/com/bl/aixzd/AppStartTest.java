/*
 * Drives the launcher, the consent dialog and the main screen under Robolectric with native
 * graphics, while BackendRule serves the app's requests on loopback for each test. Besides consent
 * and decline, it checks the start reports logged under the ReportClient tag, and that a signed-in
 * user's free image uses are refreshed at start. show prints a screen's visible texts and renders
 * its view tree to a file, laying it out first if needed.
 */
package com.bl.aixzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.SplashActivity;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * The app's start, as README runs it: the backend stand-in on loopback, then launcher, privacy
 * consent, main screen. Prints the texts of each screen and writes it as a PNG under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Started before and stopped after each test, so every test sees a fresh server and freshly
     * read user state.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void consentLeadsToTheMainScreen() throws IOException {
        // setup brings the launcher to resumed, which shows the consent dialog; the latest dialog
        // is therefore that one.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        show("consent", consent.getWindow().getDecorView());

        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the start of the next
        // activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The foreground flag comes from lifecycle callbacks that exist only once consent has been
        // given.
        assertTrue(((XzdApplication) RuntimeEnvironment.getApplication()).isInForeground());
        show("main", main.getWindow().getDecorView());
    }

    @Test
    public void decliningStartsNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Declining finishes the launcher and starts no activity.
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // initSdks registers the lifecycle callbacks that count started activities
        Robolectric.buildActivity(MainActivity.class).setup();
        // Even with MainActivity resumed, the app is not counted as in the foreground.
        assertFalse(((XzdApplication) RuntimeEnvironment.getApplication()).isInForeground());
    }

    @Test
    public void theChannelHearsOfTheFirstStartThenOnceOfALaterDay() {
        // Consent is stored in advance, so the launcher skips the dialog and goes straight to its
        // start reporting.
        AppConfig.channel = "oppo";
        SPUtils.put("agree_permission", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two launches on the same day yield a single report with "1"; the second launch reports
        // nothing.
        assertEquals(List.of("oppo 1 null"), channelReports());

        // Moving the stored first-start day back makes the next launch report "4", and the launch
        // after it adds nothing.
        SPUtils.put("first_start_day", "2000-01-01");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(List.of("oppo 1 null", "oppo 4 null"), channelReports());
    }

    @Test
    public void aSignedInUsersFreeUsesAreAskedForAtStart() throws InterruptedException {
        // Signs in through the login screen, then waits until the screen finishes and the local
        // count of free uses reads 3.
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        BackendRule.until(() -> login.isFinishing() && ImageLimitHelper.getInstance().getRemaining() == 3);
        // one use spent while the app was away
        AtomicBoolean spent = new AtomicBoolean();
        // Spends one use with a direct request to the server, outside the launcher's start.
        ApiClient.request(login, "1009", "{}", body -> spent.set(true));
        BackendRule.until(spent::get);

        SPUtils.put("agree_permission", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the launcher's start brings the new server count of 2 into ImageLimitHelper.
        BackendRule.until(() -> ImageLimitHelper.getInstance().getRemaining() == 2);
    }

    private static List<String> channelReports() {
        // ShadowLog keeps the app's Log calls, and only the messages under the ReportClient tag
        // are returned.
        return ShadowLog.getLogsForTag("ReportClient").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== screen: " + name);
        printTexts(root);
        // A decor view that has not been laid out has width 0. It is measured at exactly the
        // display width with unbounded height, then laid out at that size, so a 320-pixel display
        // gives a 320-wide bitmap.
        if (root.getWidth() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Creating a bitmap fails for a zero height, so layout must come first; the quality of 100
        // does not matter for lossless PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== written: " + file);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with everything below it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; edit fields and buttons are TextViews too, so their texts are
        // printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
