/*
 * Runs when the user confirms the torrent download dialog: it shows a toast and starts a
 * background download of the adapter's current page.
 */
package com.drasafen.webvideo.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final EpisodeClickListener listener;
    final String url;

    DownloadConfirmListener(EpisodeClickListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(listener.adapter.context, "开始下载" + url + "种子", Toast.LENGTH_SHORT)
                .show();
        // The page URL is adapter.currentUrl, set by the click that opened the dialog. url only
        // names the saved file, with "/" turned into "_".
        listener.adapter.startTorrentDownload(listener.adapter.currentUrl, url.replace("/", "_"));
    }
}
