/*
 * FetchCallback serving a VideoLinkHandler. load asks BaiduPanClient for magnet info about src,
 * and onResult passes the returned list to the handler's choice dialog. onEmpty shows a short
 * toast in the handler's context.
 */
package com.drasafen.webvideo.ui;

import android.widget.Toast;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.net.FetchCallback;

import java.util.List;

class SearchResultCallback implements FetchCallback {
	final VideoLinkHandler owner;

	SearchResultCallback(VideoLinkHandler handler) {
		this.owner = handler;
	}

	@Override
	public Object load(String src) {
		return BaiduPanClient.queryMagnetInfo(src);
	}

	@Override
	public void onResult(Object obj) {
		owner.showChoiceDialog((List) obj);
	}

	@Override
	public void onEmpty() {
		Toast.makeText(owner.context, "", Toast.LENGTH_SHORT).show();
	}
}
