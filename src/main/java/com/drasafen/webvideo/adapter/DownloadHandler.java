/*
 * Receives the outcome of a TorrentDownloadThread and shows a toast for it. On success it passes
 * the saved torrent path to the adapter's shared task runner, with a ParseCallback that converts
 * the torrent into a link.
 */
package com.drasafen.webvideo.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasafen.webvideo.util.ToastUtils;

class DownloadHandler extends Handler {
    final EpisodeAdapter adapter;

    DownloadHandler(EpisodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // TorrentDownloadThread sends -1 on failure and 1 with obj as the saved path on success.
        if (msg.what < 0) {
            ToastUtils.show("下载种子文件失败，请等会再试");
        } else {
            ToastUtils.show("下载种子文件成功,正在解析视频");
            try {
                // The adapter holds one runner, so it is cancelled before it is reused. Any
                // exception here is only logged.
                adapter.task.cancel();
                String url = msg.obj.toString();
                adapter.task.execute(url, new ParseCallback(this, url));
            } catch (Exception e) {
                Log.e("debug", e.toString());
            }
        }
    }
}
