/*
 * Stand-in for the Youmi ad SDK's net.youmi.android.AdManager: an ad service that has no ads, so
 * there is nothing to set up.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
    }
}
