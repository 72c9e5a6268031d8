package com.drasafen.webvideo.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.model.FileInfo;
import com.drasafen.webvideo.ui.yunplayer.VideoViewPlayingActivity;

/**
 * Streams the clicked cloud file in VideoViewPlayingActivity via a direct link built from its
 * path.
 */
class VideoClickListener implements View.OnClickListener {
    final VideoAdapter self;

    VideoClickListener(VideoAdapter aObject) {
        self = aObject;
    }

    public void onClick(View view) {

        // The tag is the VideoViewHolder set by VideoAdapter, whose position matches the latest
        // bind.
        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        FileInfo file = (FileInfo) self.items.get(holder.position);

        String dlink = BaiduPanClient.buildDirectStreamUrl(file.path);

        Intent it = new Intent(self.context, VideoViewPlayingActivity.class);
        it.putExtra("name", file.name);
        it.setData(Uri.parse(dlink));
        self.context.startActivity(it);
    }
}
