/*
 * Builds its only view in code: a VideoView with a media controller, given the intent's data uri
 * and started at once. The window title comes from the "name" extra.
 */
package com.drasafen.webvideo.ui.yunplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the intent's data in a VideoView, titled by the "name" extra.
 */
public class VideoViewPlayingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }
}
