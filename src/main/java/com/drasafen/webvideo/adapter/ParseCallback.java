package com.drasafen.webvideo.adapter;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.util.ErrorNotifier;
import com.drasafen.webvideo.util.ToastUtils;
import com.drasafen.webvideo.net.FetchCallback;

/**
 * Task runner callback that turns a saved torrent file into a link and hands it to the adapter's
 * link handler. If there is no result, it reports the failure instead.
 */
class ParseCallback implements FetchCallback {
    final DownloadHandler handler;

    final String url;

    ParseCallback(DownloadHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public Object load(String torrentPath) {
        // The returned object becomes the result that onResult receives.
        return BaiduPanClient.torrentToMagnet(torrentPath);
    }

    @Override
    public void onEmpty() {
        // The user sees a toast, and ErrorNotifier receives the torrent path.
        ToastUtils.show("在线解析视频失败");
        ErrorNotifier.report(handler.adapter.context, url);
    }

    @Override
    public void onResult(Object resultObj) {
        // The same link handler and source item are used here as for a direct link click.
        handler.adapter.downloadManager.handleLink(resultObj.toString(), handler.adapter.source);
    }
}
