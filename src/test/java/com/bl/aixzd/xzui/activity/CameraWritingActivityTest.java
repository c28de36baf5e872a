/*
 * Exercises the three camera screens with the camera shadow and the BackendRule server: taking a
 * photo and passing it on to CompositionCorrectionActivity, CameraActivity4's one-photo limit and
 * album removal, releasing and reopening the camera across pause and resume, and the shutter and
 * focus with the camera permission denied. Steps go through the click and waitFor helpers of
 * ResultShowActivityTest, which run the main looper after each action. One-second sleeps in the
 * setup, inside the loops and before a repeated tap keep shutter taps apart.
 */
package com.bl.aixzd.xzui.activity;

import static com.bl.aixzd.xzui.activity.ResultShowActivityTest.click;
import static com.bl.aixzd.xzui.activity.ResultShowActivityTest.login;
import static com.bl.aixzd.xzui.activity.ResultShowActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.camera.ShadowPhotoCamera;
import com.bl.aixzd.xzui.activity.tools.CameraActivity3;
import com.bl.aixzd.xzui.activity.tools.CameraActivity4;
import com.bl.aixzd.xzui.activity.tools.CompositionCorrectionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The photo-writing screens: take or add a photo, have it read, then corrected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraWritingActivityTest {

    /**
     * The screens that share the ids take_photo_button, count_tv and camera_preview_layout; the
     * loop tests run each of them in turn.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(CameraWritingActivity.class, CameraActivity3.class, CameraActivity4.class);

    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void grant() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Thread.sleep(1000); // the shutter takes no second tap within a second
    }

    @Test
    public void aPhotoIsReadThenCorrected() throws InterruptedException {
        // Signs in first; the next test shows that without it confirming opens a dialog instead.
        login();
        CameraWritingActivity camera = Robolectric.buildActivity(CameraWritingActivity.class).setup().get();
        // The shadow hands back a JPEG as soon as takePicture is called, so once the click's work
        // has run the counter reads one photo.
        click(camera.findViewById(R.id.take_photo_button));
        assertEquals("1", ((TextView) camera.findViewById(R.id.count_tv)).getText().toString());

        click(camera.findViewById(R.id.ok_tv));
        waitFor(camera::isFinishing);
        // Leaving the screen starts the next one with the photo paths under key and the text read
        // from them under key_index.
        Intent next = shadowOf(camera).getNextStartedActivity();
        List<String> photos = next.getStringArrayListExtra("key");
        assertTrue(new File(photos.get(0)).isFile());
        String read = next.getStringExtra("key_index");
        // The backend's reading: the image size in pixels and its average colour as six hex
        // digits, then a newline; the shadow's colour depends on the time the photo is taken, so
        // only the shape is matched.
        assertTrue(read, read.matches("\\d+×\\d+像素的图片，平均颜色#[0-9A-F]{6}。\n"));

        // Built from the same intent, the correction screen sends the read text and, once the
        // answer arrives, shows a score heading and a comment on the whole text.
        CompositionCorrectionActivity correction = Robolectric.buildActivity(CompositionCorrectionActivity.class, next).setup().get();
        TextView result = correction.findViewById(R.id.m_result_tv);
        waitFor(() -> result.length() > 0);
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("得分：") && result.getText().toString().contains("全文"));
    }

    @Test
    public void theExamplePhotoFillsTheOnePlaceAndCanBeRemoved() throws InterruptedException {
        CameraActivity4 camera = Robolectric.buildActivity(CameraActivity4.class).setup().get();
        click(camera.findViewById(R.id.example_tv));
        click(camera.findViewById(R.id.take_photo_button));
        View count = camera.findViewById(R.id.count_tv);
        assertEquals(View.VISIBLE, count.getVisibility());
        // Waiting a second lets the next tap be answered by the one-photo limit and not ignored as
        // too soon.
        Thread.sleep(1000);
        // After the example and one photo, the one photo place is full and a further tap is
        // refused with a toast saying at most one picture is supported.
        assertEquals("最多支持1张图片", click(camera.findViewById(R.id.take_photo_button)));

        // not signed in: confirming asks to sign in first
        click(camera.findViewById(R.id.ok_tv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the album button now shows the photos taken, each with its remove button
        click(camera.findViewById(R.id.album_button));
        RecyclerView photos = camera.findViewById(R.id.recycler_view);
        assertEquals(1, photos.getChildCount());
        // Removing the only photo empties the list, which hides both the count and the confirm
        // button.
        photos.getChildAt(0).findViewById(R.id.remove_iv).performClick();
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.ok_tv).getVisibility());
    }

    @Test
    public void theCameraIsGivenBackWhileAwayAndFocusesAgainAfterAPhoto() throws InterruptedException {
        // For each screen: pausing must release the camera, resuming must open a new one and put
        // the preview back, and a tap after a photo must start autofocus on that new camera.
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // Read before pausing, while opened() still points at the camera this screen holds;
            // after the resume it points at the newly opened one.
            Camera held = ShadowPhotoCamera.opened();
            controller.pause();
            assertTrue(screen.getSimpleName(), shadowOf(held).isReleased());
            controller.resume();
            Activity camera = controller.get();
            assertEquals(2, ((ViewGroup) camera.findViewById(R.id.camera_preview_layout)).getChildCount());

            click(camera.findViewById(R.id.take_photo_button));
            // A touch at (100, 100) after the photo is what must request autofocus again.
            camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            assertTrue(screen.getSimpleName(), shadowOf(ShadowPhotoCamera.opened()).hasRequestedAutoFocus());
            // Keeps the next screen's first shutter tap a second away from this one.
            Thread.sleep(1000);
        }
    }

    @Test
    public void withoutTheCameraTheShutterTakesNoPhoto() throws InterruptedException {
        // With the permission denied no camera is opened, so on each screen the shutter adds no
        // photo and the count stays hidden.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        for (Class<? extends Activity> screen : SCREENS) {
            Activity camera = Robolectric.buildActivity(screen).setup().get();
            click(camera.findViewById(R.id.take_photo_button));
            assertEquals(screen.getSimpleName(), View.GONE, camera.findViewById(R.id.count_tv).getVisibility());
            // a tap starts no focus, and its timeout only tells
            camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            // Three seconds of looper time let the focus timeout fire; its toast says autofocus
            // timed out and asks for a better position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(screen.getSimpleName(), "自动聚焦超时,请调整合适的位置拍摄！", String.valueOf(ShadowToast.getTextOfLatestToast()));
            Thread.sleep(1000);
        }
    }
}
