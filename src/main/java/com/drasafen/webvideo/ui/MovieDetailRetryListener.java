/*
 * Retry button handler for the movie detail screen: it sets the error layout to type 2, then
 * reruns initData to reload.
 */
package com.drasafen.webvideo.ui;

import android.view.View;

class MovieDetailRetryListener implements View.OnClickListener {
	final MovieDetailActivity activity;

	MovieDetailRetryListener(MovieDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mErrorLayout.setErrorType(2);
		activity.initData();
	}
}
