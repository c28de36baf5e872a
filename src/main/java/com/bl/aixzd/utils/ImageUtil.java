package com.bl.aixzd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Drawing on pictures.
 */
public class ImageUtil {

    /** A copy of the picture with the text drawn at its top left; size and paddings in dp. */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(Utils.dip2px(context, size));
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copy).drawText(text, Utils.dip2px(context, paddingLeft), Utils.dip2px(context, paddingTop) - paint.ascent(), paint);
        return copy;
    }
}
