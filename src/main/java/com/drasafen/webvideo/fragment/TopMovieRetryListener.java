/*
 * A tap on the error layout retries the top-movie load: the layout goes back to type 2, then
 * initData runs again.
 */
package com.drasafen.webvideo.fragment;

import android.view.View;

class TopMovieRetryListener implements View.OnClickListener {
    final TopMovieFragment fragment;

    TopMovieRetryListener(TopMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mErrorLayout.setErrorType(2);
        this.fragment.initData();
    }
}
