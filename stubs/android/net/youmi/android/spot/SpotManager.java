/*
 * Stand-in for the Youmi ad SDK's net.youmi.android.spot.SpotManager: an ad service that never
 * has an ad. Every show fails at once; a splash set to jump on failure starts its intent and
 * finishes the splash activity.
 */
package net.youmi.android.spot;

import android.app.Activity;
import android.content.Context;

public class SpotManager {
    public static final int ANIM_ADVANCE = 2;
    private static final SpotManager INSTANCE = new SpotManager();

    public static SpotManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showSplashSpotAds(Context context, SplashView splashView, SpotDialogListener listener) {
        listener.onShowFailed();
        if (splashView.jumpWhenFail && splashView.intent != null) {
            context.startActivity(splashView.intent);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void showSpotAds(Context context, SpotDialogListener listener) {
        listener.onShowFailed();
    }

    public void loadSpotAds() {
    }

    public void setSpotOrientation(int orientation) {
    }

    public void setAnimationType(int type) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
