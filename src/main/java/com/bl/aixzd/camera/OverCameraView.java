package com.bl.aixzd.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.View;

import com.bl.aixzd.callback.ApiService.PermissionCallback;

/**
 * Drawn over the camera preview: the ring at the point being focused on.
 */
public class OverCameraView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusing;
    private float focusX, focusY;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
    }

    /** Focuses at (x, y); the callback hears the result, then done when the attempt is over. */
    public void startFocus(Camera camera, Camera.AutoFocusCallback callback, float x, float y, PermissionCallback done) {
        focusX = x;
        focusY = y;
        setFocusing(true);
        camera.autoFocus((success, c) -> {
            callback.onAutoFocus(success, c);
            done.callBack();
        });
    }

    public void setFocusing(boolean focusing) {
        this.focusing = focusing;
        invalidate();
    }

    public void resetFocus() {
        setFocusing(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusing) {
            canvas.drawCircle(focusX, focusY, 60, paint);
        }
    }
}
