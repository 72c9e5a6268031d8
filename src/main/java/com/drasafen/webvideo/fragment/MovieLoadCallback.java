/*
 * Loads the movie list one page at a time from the fragment's spider and appends each new page to
 * its adapter. onResult decides whether pull-to-load stays enabled. onEmpty keeps rows already
 * shown and only switches the error layout to type 1 when nothing is shown yet.
 */
package com.drasafen.webvideo.fragment;

import com.drasafen.webvideo.util.ToastUtils;
import com.drasafen.webvideo.net.FetchCallback;

import java.util.List;

class MovieLoadCallback implements FetchCallback {
    final MovieFragment fragment;

    MovieLoadCallback(MovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object load(String url) {
        return this.fragment.spider.fetchPage();
    }

    @Override
    public void onEmpty() {
        // When rows are already shown, a failed page leaves them in place and re-enables pull-load
        // so the user can pull again.
        if (this.fragment.arrayAdapter.getCount() > 0) {
            ToastUtils.show("加载更多数据失败");
            this.fragment.listView.stopLoad();
            this.fragment.listView.setPullLoadEnable(true);
            return;
        }
        this.fragment.mErrorLayout.setErrorType(1);
    }

    @Override
    public void onResult(Object result) {
        String[] items;
        List<String[]> links = (List) result;
        this.fragment.listView.stopLoad();
        if (links.size() > 0) {
            this.fragment.mErrorLayout.setErrorType(4);
            if (this.fragment.arrayAdapter.getCount() > 0) {
                // same last entry as already shown: no further pages
                items = (String[]) this.fragment.arrayAdapter.getItem(this.fragment.arrayAdapter.getCount() - 1);
                // Only the final column is compared, ignoring case, and the shown row's length is
                // used as the index into the new row.
                if (links.get(links.size() - 1)[items.length - 1].equalsIgnoreCase(items[items.length - 1])) {
                    this.fragment.listView.setPullLoadEnable(false);
                    ToastUtils.show("没有更多数据了");
                    return;
                }
            }
            this.fragment.arrayAdapter.addItems(links);
            // A page of fewer than five rows is treated as the last one. For example, 3 rows turns
            // pull-load off, while 5 or more keeps it on.
            if (links.size() < 5) {
                this.fragment.listView.setPullLoadEnable(false);
            } else {
                this.fragment.listView.setPullLoadEnable(true);
            }
        } else if (this.fragment.arrayAdapter.getCount() == 0) {
            this.fragment.mErrorLayout.setErrorType(3);
        } else {
            this.fragment.listView.setPullLoadEnable(false);
            ToastUtils.show("没有更多数据了");
        }
    }
}
