/*
 * Plays a tapped video row: the position in the row's VideoViewHolder picks the FileInfo, whose
 * path BaiduPanClient turns into a stream URL that is passed as the intent data to
 * VideoViewPlayingActivity along with the file name.
 */
package com.drasafen.webvideo.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.model.FileInfo;
import com.drasafen.webvideo.ui.yunplayer.VideoViewPlayingActivity;

class VideoClickListener implements View.OnClickListener {
    final VideoAdapter adapter;

    VideoClickListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {

        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        FileInfo file = (FileInfo) adapter.items.get(holder.position);

        String dlink = BaiduPanClient.buildDirectStreamUrl(file.path);

        Intent it = new Intent(adapter.context, VideoViewPlayingActivity.class);
        it.putExtra("name", file.name);
        it.setData(Uri.parse(dlink));
        adapter.context.startActivity(it);
    }
}
