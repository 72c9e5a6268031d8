/*
 * Parses the page at the URL passed by TopMovieFragment.initData with SiteParser.parseHotList and
 * shows the parsed list through a TopMovieAdapter.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.adapter.TopMovieAdapter;
import com.drasafen.webvideo.api.site.SiteParser;
import com.drasafen.webvideo.net.FetchCallback;

import java.util.ArrayList;

class TopMovieLoadCallback implements FetchCallback {
    final TopMovieFragment fragment;

    TopMovieLoadCallback(TopMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object load(String url) {
        try {
            // Any exception thrown while parsing is caught and returned as null.
            return SiteParser.parseHotList(url);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onEmpty() {
        this.fragment.listView.stopLoad();
        this.fragment.mErrorLayout.setErrorType(1);
    }

    @Override
    public void onResult(Object result) {
        // The timestamp is stored first so that the next pull-to-refresh can label how long ago
        // this load finished.
        this.fragment.refleshTime = System.currentTimeMillis();
        this.fragment.listView.stopLoad();
        this.fragment.mErrorLayout.setErrorType(4);
        this.fragment.listView.setAdapter(new TopMovieAdapter(this.fragment.getActivity(), (ArrayList) result));
    }
}
