/*
 * A tap on the error layout retries the news load: the layout goes back to type 2, then initData
 * runs again.
 */
package com.drasafen.webvideo.fragment;

import android.view.View;

class NewsRetryListener implements View.OnClickListener {
    final NewsFragment fragment;

    NewsRetryListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mErrorLayout.setErrorType(2);
        this.fragment.initData();
    }
}
