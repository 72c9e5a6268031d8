/*
 * Stand-in for the Youmi ad SDK's net.youmi.android.banner.AdSize.
 */
package net.youmi.android.banner;

public class AdSize {
    public static final AdSize FIT_SCREEN = new AdSize();
}
