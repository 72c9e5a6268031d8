/*
 * Passes each toggle of the settings switch straight to AppContext.setLoadImage, with on as the
 * new value.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.app.AppContext;
import com.drasafen.webvideo.widget.togglebutton.ToggleListener;

class SettingToggleListener implements ToggleListener {
    final SettingFragment fragment;

    SettingToggleListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean on) {
        AppContext.setLoadImage(on);
    }
}
