package com.drasafen.webvideo.widget.togglebutton;

public interface ToggleListener {
    void onToggle(boolean on);
}
