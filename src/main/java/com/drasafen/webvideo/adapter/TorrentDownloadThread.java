package com.drasafen.webvideo.adapter;

import android.os.Message;

import com.drasafen.webvideo.api.site.SiteParser;

/**
 * Worker thread that downloads one torrent through SiteParser and reports the outcome to the
 * adapter's handler as a single message.
 */
class TorrentDownloadThread extends Thread {

    final EpisodeAdapter adapter;
    final String url;
    final String name;

    TorrentDownloadThread(EpisodeAdapter adapter, String url, String name) {
        super();
        this.adapter = adapter;
        this.url = url;
        this.name = name;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            String savePath = SiteParser.downloadTorrentForm(url, name);
            message.obj = savePath;
            // Success sets what to 1 with obj as the saved path. A null path or an exception sets
            // -1, and DownloadHandler checks only the sign.
            if (savePath != null) {
                message.what = 1;
            } else {
                message.what = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }
        // The message is sent on both success and failure, so each run produces exactly one.
        adapter.handler.sendMessage(message);
    }

}
