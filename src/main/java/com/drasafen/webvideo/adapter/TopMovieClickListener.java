/*
 * Rebuilds a detail request from a ranked row's tag and opens MovieDetailActivity with the title
 * and a site-prefixed url.
 */
package com.drasafen.webvideo.adapter;

import android.content.Intent;
import android.view.View;

import com.drasafen.webvideo.ui.MovieDetailActivity;

class TopMovieClickListener implements View.OnClickListener {
    final TopMovieAdapter adapter;

    TopMovieClickListener(TopMovieAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        String tag = view.getTag().toString();
        // Limit -1 keeps trailing empty parts, so a tag "/a;;" still yields an empty title at
        // index 1 instead of failing.
        String tagArr[] = tag.split(";;", -1);

        Intent it = new Intent();
        it.putExtra("name", tagArr[1]);
        it.putExtra("url", "http://www.4567.tv" + tagArr[0]);
        it.setClass(adapter.context, MovieDetailActivity.class);
        adapter.context.startActivity(it);
    }
}
