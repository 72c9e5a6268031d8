/*
 * Handles the search list's pull gestures: load-more asks initData for the next page, and
 * pull-to-refresh does nothing.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.widget.listview.XListViewListener;

class SearchListListener implements XListViewListener {
    final SearchFragment fragment;

    SearchListListener(SearchFragment fragment) {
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
