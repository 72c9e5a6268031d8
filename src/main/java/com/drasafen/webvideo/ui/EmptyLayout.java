/*
 * A centred spinner and message that cover content. From a numeric state, setErrorType chooses
 * what shows and whether a tap is passed on.
 */
package com.drasafen.webvideo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads (2), when loading failed (1) or found nothing (3), tapping retries
 * in both; 4 hides it.
 */
public class EmptyLayout extends LinearLayout {

    /**
     * Both fields are package-visible so the click listener built in the constructor can reach
     * them. clickEnable is true only in states 1 and 3.
     */
    boolean clickEnable;
    View.OnClickListener listener;
    private final ProgressBar progress;
    private final TextView message;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        addView(progress);
        addView(message);
        setOnClickListener(new EmptyLayoutClickListener(this));
    }

    public void setOnLayoutClickListener(View.OnClickListener l) {
        listener = l;
    }

    public void setErrorType(int type) {
        // Any type other than 4, including unknown ones, leaves the layout visible.
        setVisibility(type == 4 ? View.GONE : View.VISIBLE);
        progress.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        clickEnable = type == 1 || type == 3;
        if (type == 1) {
            message.setText("加载失败，点击重试");
        } else if (type == 2) {
            message.setText("正在加载...");
        } else {
            message.setText("暂无数据，点击重试");
        }
    }
}
