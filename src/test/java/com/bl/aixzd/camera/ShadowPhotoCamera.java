package com.bl.aixzd.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the device's camera on the Robolectric host (robolectric.properties): a picture
 * taken is a JPEG of the preview's size, one colour that changes with the time it is taken; the
 * camera opened last is kept for the tests.
 */
@Implements(Camera.class)
public class ShadowPhotoCamera extends ShadowCamera {

    private static Camera opened;

    @RealObject
    private Camera camera;

    /** The camera that a screen opened last. */
    public static Camera opened() {
        return opened;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        return opened = ShadowCamera.open(cameraId);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        takePicture(shutter, raw, null, jpeg);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap photo = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.HSVToColor(new float[]{SystemClock.uptimeMillis() % 360, 0.2f, 0.9f}));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
