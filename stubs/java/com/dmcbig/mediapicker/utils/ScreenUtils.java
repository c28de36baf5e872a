package com.dmcbig.mediapicker.utils;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for the dmcbig media picker's screen helper (not served here). */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Pixels of a size in scaled pixels (sp). */
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
