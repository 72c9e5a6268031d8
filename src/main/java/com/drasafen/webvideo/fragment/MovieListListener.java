/*
 * Handles the movie list's pull gestures: load-more fetches the next page through initData, and
 * pull-to-refresh is ignored.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.widget.listview.XListViewListener;

class MovieListListener implements XListViewListener {
    final MovieFragment fragment;

    MovieListListener(MovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        this.fragment.initData();
    }
}
