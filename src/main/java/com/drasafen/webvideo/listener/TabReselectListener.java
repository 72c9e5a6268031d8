package com.drasafen.webvideo.listener;

/**
 * Told when the tab that is already shown is chosen again.
 */
public interface TabReselectListener {
    /**
     * Implementers decide what a repeated choice does; nothing is passed in.
     */
    void onTabReselect();
}
