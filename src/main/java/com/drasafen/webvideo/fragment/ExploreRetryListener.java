/*
 * A tap on the error layout retries the explore load: the layout goes back to type 2, then
 * initData runs again.
 */
package com.drasafen.webvideo.fragment;

import android.view.View;

class ExploreRetryListener implements View.OnClickListener {
    final ExploreFragment fragment;

    ExploreRetryListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.mErrorLayout.setErrorType(2);
        this.fragment.initData();
    }
}
