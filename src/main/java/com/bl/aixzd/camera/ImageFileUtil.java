/*
 * Rotation and JPEG encoding happen in memory and the bytes come back as a stream; saveToFile
 * copies any stream to a path, and saveBitmap chains the two without turning the image.
 */
package com.bl.aixzd.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Photos to JPEG files: turned by the given degrees, compressed, written to a path.
 */
public class ImageFileUtil {

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // Zero returns the same bitmap rather than a copy, so callers cannot count on getting a
        // new object.
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the resampled pixels; for 90 or 270 degrees the new bitmap's width
        // and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap, turned by the degrees, as JPEG bytes. */
    public static ByteArrayInputStream compress(int degrees, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is fixed at 90 of 100.
        rotateBitmap(degrees, bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static void saveToFile(InputStream in, String path) throws IOException {
        // REPLACE_EXISTING overwrites a file already at the path instead of throwing.
        Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        saveToFile(compress(0, bitmap), path);
    }
}
