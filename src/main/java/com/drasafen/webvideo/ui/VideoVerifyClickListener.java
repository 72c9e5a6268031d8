/*
 * Click handler that cancels any task on the shared AsyncTaskRunner and starts a
 * VerifyCodeCallback. The source is null because that callback's load ignores its argument. The
 * result then fills the owner's code input and code image.
 */
package com.drasafen.webvideo.ui;

import android.view.View;

import com.drasafen.webvideo.image.ImageFetcher;
import com.drasafen.webvideo.net.AsyncTaskRunner;

class VideoVerifyClickListener implements View.OnClickListener {
	final VideoLinkHandler owner;
	final AsyncTaskRunner asyncSearch;
	final ImageFetcher imageLoader;

	VideoVerifyClickListener(VideoLinkHandler handler,
			AsyncTaskRunner asyncTaskRunner, ImageFetcher fetcher) {
		owner = handler;
		asyncSearch = asyncTaskRunner;
		imageLoader = fetcher;
	}

	@Override
	public void onClick(View v) {
		asyncSearch.cancel();
		asyncSearch.execute(null, new VerifyCodeCallback(this));
	}
}
