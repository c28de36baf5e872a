/*
 * Builds a SpannableString from a text and a list of SpanInfo parts. Each part is found at its
 * first occurrence and given an absolute pixel size and a colour, plus optional bold and an
 * optional click that keeps the part's colour and underline setting. Parts that do not occur in
 * the text are skipped, and parts that overlap get their spans layered.
 */
package com.bl.aixzd.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Gives parts of a text their own size, colour, click, weight and underline.
 */
public class TextColorSizeHelper {

    /** One part of the text and how it looks; size in px, span may be null. */
    public static class SpanInfo {
        final String text;
        final int textSize;
        final int color;
        final ClickableSpan span;
        final boolean bold;
        final boolean underline;

        public SpanInfo(String text, int textSize, int color, ClickableSpan span, boolean bold, boolean underline) {
            this.text = text;
            this.textSize = textSize;
            this.color = color;
            this.span = span;
            this.bold = bold;
            this.underline = underline;
        }
    }

    /** The text with each part styled where it first occurs. */
    public static CharSequence getTextSpan(Context context, String text, List<SpanInfo> infos) {
        SpannableString span = new SpannableString(text);
        for (SpanInfo info : infos) {
            // Only the first occurrence is styled. In "Read the terms and terms", the part "terms"
            // covers indices 9 to 14 and nothing after that.
            int start = text.indexOf(info.text);
            if (start < 0) continue;
            int end = start + info.text.length();
            // The int constructor of AbsoluteSizeSpan takes pixels, so textSize must already be in
            // px.
            span.setSpan(new AbsoluteSizeSpan(info.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(info.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (info.bold) span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (info.span != null) {
                // The click is wrapped because ClickableSpan's default drawing applies the link
                // colour and an underline. The wrapper paints info.color and uses info.underline
                // instead.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        info.span.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(info.color);
                        ds.setUnderlineText(info.underline);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // For clicks to work, the TextView that shows this text needs a movement method such as
        // LinkMovementMethod.
        return span;
    }
}
