/*
 * Stand-in for the Youmi ad SDK's net.youmi.android.spot.SpotDialogListener: the callbacks of a
 * splash or interstitial ad.
 */
package net.youmi.android.spot;

public interface SpotDialogListener {
    void onShowSuccess();

    void onShowFailed();

    void onSpotClosed();

    void onSpotClick(boolean isWebPath);
}
