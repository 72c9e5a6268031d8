package com.drasafen.webvideo.widget.listview;

/**
 * onRefresh: the list was pulled down at its top; onLoadMore: its footer asked for more.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
