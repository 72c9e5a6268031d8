/*
 * Converts a torrent path to a magnet link through the pan client's torrentToMagnet. On success it
 * hands the link's string form to the fragment's videoReadyUI, reached through the parent
 * MySelfPlayCallback. onEmpty only shows a failure toast.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.util.ToastUtils;
import com.drasafen.webvideo.net.FetchCallback;

class TorrentParseCallback implements FetchCallback {
    final MySelfPlayCallback parent;

    TorrentParseCallback(MySelfPlayCallback parent) {
        this.parent = parent;
    }

    @Override
    public Object load(String path) {
        return BaiduPanClient.torrentToMagnet(path);
    }

    @Override
    public void onEmpty() {
        ToastUtils.show("在线解析种子视频失败");
    }

    @Override
    public void onResult(Object result) {
        this.parent.fragment.videoReadyUI.handleLink(result.toString(), null);
    }
}
