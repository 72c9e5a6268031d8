/*
 * Loads the movie category map from SiteParser and shows it in the news list through a
 * CategoryAdapter; the url argument is ignored. Any exception while parsing becomes a null result.
 * onEmpty sets the error layout to type 1 and onResult sets it to type 4.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.adapter.CategoryAdapter;
import com.drasafen.webvideo.api.site.SiteParser;
import com.drasafen.webvideo.net.FetchCallback;

import java.util.HashMap;

class NewsLoadCallback implements FetchCallback {
    final NewsFragment fragment;

    NewsLoadCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object load(String url) {
        try {
            return SiteParser.parseMovieCategories();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onEmpty() {
        this.fragment.mErrorLayout.setErrorType(1);
    }

    @Override
    public void onResult(Object result) {
        this.fragment.mErrorLayout.setErrorType(4);
        this.fragment.listView.setAdapter(new CategoryAdapter(this.fragment.getActivity(), (HashMap) result));
    }
}
