package com.drasafen.webvideo.fragment;

import android.view.View;

/**
 * Retry handler for the top movie list's error layout.
 */
class TopMovieRetryListener implements View.OnClickListener {
    final TopMovieFragment fragment;

    TopMovieRetryListener(TopMovieFragment f0) {
        this.fragment = f0;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mErrorLayout.setErrorType(2);
        this.fragment.initData();
    }
}
