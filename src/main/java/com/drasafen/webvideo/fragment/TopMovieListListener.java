/*
 * Handles the top-movie list's pull gestures: refresh reloads through initData and shows how long
 * ago the last successful load was once refleshTime is set. Load-more does nothing.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.util.FormatUtils;
import com.drasafen.webvideo.widget.listview.XListViewListener;

class TopMovieListListener implements XListViewListener {
    final TopMovieFragment fragment;

    TopMovieListListener(TopMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (this.fragment.refleshTime > 0) {
            this.fragment.listView.setRefreshTime(FormatUtils.formatTimeAgo(this.fragment.refleshTime));
        }
        this.fragment.initData();
    }

    @Override
    public void onLoadMore() {
    }
}
