package com.drasafen.webvideo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from anywhere once init has been given a context.
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }
}
