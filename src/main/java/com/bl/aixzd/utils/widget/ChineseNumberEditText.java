/*
 * Reports how many characters the field holds to an OnEditListener. It reports once when the
 * listener is set and again after every edit, counting Unicode code points rather than chars.
 */
package com.bl.aixzd.utils.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input that tells its listener how many characters it holds (a Chinese character counts one) when it is set and on every change.
 */
public class ChineseNumberEditText extends AppCompatEditText {

    private OnEditListener onEditListener;

    public interface OnEditListener {
        void onLength(int length);
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported.
                if (onEditListener != null) onEditListener.onLength(characterCount());
            }
        });
    }

    public void setOnEditListener(OnEditListener listener) {
        this.onEditListener = listener;
        // The listener is called at once, so it must not be null.
        listener.onLength(characterCount());
    }

    private int characterCount() {
        // Counts code points, so a surrogate pair counts as one. For example, "你好😀" has length() 4
        // but a count of 3.
        return Character.codePointCount(getText(), 0, length());
    }
}
