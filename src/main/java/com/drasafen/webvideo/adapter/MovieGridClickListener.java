package com.drasafen.webvideo.adapter;

import android.content.Intent;
import android.view.View;

import com.drasafen.webvideo.ui.MovieDetailActivity;

/**
 * Opens the movie detail screen for a tapped grid cell, using the URL and title that
 * MovieGridAdapter packed into its tag.
 */
class MovieGridClickListener implements View.OnClickListener {
    final MovieGridAdapter adapter;

    MovieGridClickListener(MovieGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String url = view.getTag().toString();
        // Limit -1 keeps a trailing empty field, so "/a;;" still yields paras[1] as "".
        String[] paras = url.split(";;", -1);
        Intent intent = new Intent();
        intent.putExtra("name", paras[1]);
        // The stored path is relative to the site, so the site root is put in front of it here.
        intent.putExtra("url", "http://www.4567.tv" + paras[0]);
        intent.setClass(adapter.context, MovieDetailActivity.class);
        adapter.context.startActivity(intent);
    }
}
