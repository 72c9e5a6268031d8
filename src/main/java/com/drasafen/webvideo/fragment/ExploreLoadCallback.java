/*
 * Loads the explore list from the pan client's file listing; the url argument is not used.
 * onResult records the refresh time that ExploreListListener later formats, stops the list's
 * loading indicator and installs a new VideoAdapter over the result. onEmpty stops loading and
 * puts the error layout into type 1.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.adapter.VideoAdapter;
import com.drasafen.webvideo.net.FetchCallback;

import java.util.List;

class ExploreLoadCallback implements FetchCallback {
    final ExploreFragment fragment;

    ExploreLoadCallback(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object load(String url) {
        List videoFileList;
        // up to five attempts, one second apart
        for (int i = 0; i < 5; i++) {
            videoFileList = BaiduPanClient.listFiles();
            if (videoFileList != null) {
                return videoFileList;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the retrying early, so the method falls through to null after
                // fewer than five listing calls.
                e.printStackTrace();
                break;
            }
        }
        return null;
    }

    @Override
    public void onEmpty() {
        this.fragment.listView.stopLoad();
        this.fragment.mErrorLayout.setErrorType(1);
    }

    @Override
    public void onResult(Object result) {
        this.fragment.refleshTime = System.currentTimeMillis();
        this.fragment.listView.stopLoad();
        this.fragment.mErrorLayout.setErrorType(4);
        if (result != null) {
            this.fragment.listView.setAdapter(new VideoAdapter(this.fragment.getActivity(), (List) result));
        }
    }
}
