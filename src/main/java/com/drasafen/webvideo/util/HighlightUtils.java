package com.drasafen.webvideo.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class HighlightUtils {

    /**
     * Colours every occurrence of the keyword in the text.
     */
    public static CharSequence highlightText(String text, String keyword) {
        SpannableString span = new SpannableString(text);
        int i = text.indexOf(keyword);
        while (i >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = text.indexOf(keyword, i + keyword.length());
        }
        return span;
    }
}
