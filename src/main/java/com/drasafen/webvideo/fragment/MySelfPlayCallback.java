/*
 * Handles a play request. It reads the path extra, shows a wait toast, cancels whatever the shared
 * httpSearch runner is doing, then starts TorrentParseCallback on that path.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;

import com.drasafen.webvideo.ui.picker.PlayRequestListener;
import com.drasafen.webvideo.util.ToastUtils;

class MySelfPlayCallback implements PlayRequestListener {
    final MySelfFragment fragment;

    MySelfPlayCallback(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayRequest(Bundle extras) {
        String path = extras.getString("path");
        ToastUtils.show("正在解析种子视频，请稍候……");
        this.fragment.httpSearch.cancel();
        this.fragment.httpSearch.execute(path, new TorrentParseCallback(this));
    }
}
