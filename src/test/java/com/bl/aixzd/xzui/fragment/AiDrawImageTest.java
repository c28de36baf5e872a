/*
 * Tests the two picture-based AI drawing screens against the backend. picture() writes a
 * solid-colour 40×20 PNG, and pick() hands a file to the screen as if the media picker had
 * returned it. The image-to-image test waits for two styles, picks a picture, submits, and checks
 * that the result URL carries 768x768. The image-to-text test first picks a file that is not an
 * image to get the review rejection, then a real picture under a faked API 25, and finally stops
 * the backend to get the failure toast.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.fragment.AiDrawTest.click;
import static com.bl.aixzd.xzui.fragment.AiDrawTest.login;
import static com.bl.aixzd.xzui.fragment.AiDrawTest.next;
import static com.bl.aixzd.xzui.fragment.AiDrawTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.activity.AIDrawImageToTextActivity;
import com.bl.aixzd.xzui.activity.AIDrawImageToTextResultActivity;
import com.bl.aixzd.xzui.activity.AIDrawResultActivity;
import com.bl.aixzd.xzui.BaseActivity;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Drawing from a picture and describing a picture: the picture is picked, uploaded (and for a
 * description reviewed first), and the answer opens its result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDrawImageTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Every pixel is 0xC03020, so the description test can expect exactly that average colour and
     * the 40×20 size.
     */
    private static File picture() throws IOException {
        BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                img.setRGB(x, y, 0xC03020);
            }
        }
        // The name is fixed, so a second call overwrites the same file in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        ImageIO.write(img, "png", file);
        return file;
    }

    /** Taps the picture box and answers the picker with the file. */
    private static void pick(BaseActivity activity, View box, File file) {
        // Storage and all-files access are set up before the tap, so the tap goes on to start
        // PickerActivity, which next() then requires.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(box);
        Intent picker = next(activity, PickerActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so the one-item list is copied into one.
        ArrayList<Media> picked = new ArrayList<>(List.of(new Media(file.getPath())));
        // Delivered as the picker's activity result, with request code 19901026 and the list under
        // "select_result".
        shadowOf(activity).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
    }

    @Test
    public void aPickedPictureIsDrawnOverInTheChosenStyle() throws Exception {
        login();
        // Started with key_index 1; page() then finds the image-to-image form among the activity's
        // fragments.
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class, new Intent().putExtra("key_index", 1)).setup().get();
        AiDrawImageToImageFragment form = page(activity, AiDrawImageToImageFragment.class);
        // the form's view made again works as the first
        AiDrawTest.recreateView(form);
        // The styles arrive from the backend asynchronously; the wait ends once the adapter holds
        // both.
        until(() -> form.mStyleRv.getAdapter().getItemCount() == 2);
        pick(activity, form.mUpImageIv, picture());
        // Once a picture is set, the add-image hint is hidden.
        assertEquals(View.GONE, form.mAddImageTv.getVisibility());

        click(form.getView().findViewById(R.id.submit_gv));
        // peek leaves the intent in the queue, so next() can still take and check it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = next(activity, AIDrawResultActivity.class);
        // The title is passed as the message so a failed match shows it; the pattern expects a
        // 768x768 drawing.
        assertTrue(result.getStringExtra("TITLE"), result.getStringExtra("TITLE").matches(".*/img/draw-768x768-\\w+\\.png"));
    }

    @Test
    public void aPictureIsDescribedOnlyWhenItPassesTheReview() throws Exception {
        login();
        AIDrawImageToTextActivity activity = Robolectric.buildActivity(AIDrawImageToTextActivity.class).setup().get();
        AiDrawImageToTextFragment form = page(activity, AiDrawImageToTextFragment.class);
        AiDrawTest.recreateView(form);
        View submit = form.getView().findViewById(R.id.submit_gv);

        File notAPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        // The file has a .png name but holds only text bytes, so the image is rejected on its
        // content alone.
        Files.write(notAPicture.toPath(), "只是文字".getBytes());
        pick(activity, form.mUpImageIv, notAPicture);
        click(submit);
        until(() -> "图片存在违规内容,请重新上传!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        pick(activity, form.mUpImageIv, picture());
        // read and encoded alike on a device older than API 26
        int sdk = Build.VERSION.SDK_INT;
        // Only the click runs under SDK 25; finally restores the real value even if the click
        // throws, so later tests see the true SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            click(submit);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = next(activity, AIDrawImageToTextResultActivity.class);
        assertTrue(result.getStringExtra("TITLE").endsWith(".png"));
        // The expected text follows from picture(): 40×20 pixels, all 0xC03020.
        assertEquals("这是一张40×20的图片，整体色调偏红，平均颜色为#C03020。", result.getStringExtra("TEXT"));

        // a review that cannot be asked for ends the loading and is told
        server.backend.stop();
        click(submit);
        // The expected toast text ends with a space.
        until(() -> "生成失败 ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // getLatestDialog still returns a dismissed dialog, so isShowing is what shows the loading
        // dialog was closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
