/*
 * Stand-in for the Youmi ad SDK's net.youmi.android.spot.SplashView: an empty splash view that
 * keeps the intent to start after the splash.
 */
package net.youmi.android.spot;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

public class SplashView {
    final Context context;
    Intent intent;
    boolean jumpWhenFail;
    private final View view;

    public SplashView(Context context, View footer) {
        this.context = context;
        this.view = new FrameLayout(context);
    }

    public void setShowReciprocal(boolean show) {
    }

    public void hideCloseBtn(boolean hide) {
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setIsJumpTargetWhenFail(boolean jump) {
        this.jumpWhenFail = jump;
    }

    public View getSplashView() {
        return view;
    }
}
