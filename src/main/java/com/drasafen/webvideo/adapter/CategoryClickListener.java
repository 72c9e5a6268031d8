/*
 * Opens MovieClassActivity from the adapter's context when a CategoryAdapter row is tapped; the
 * row's tag holds the category heading set in getView.
 */
package com.drasafen.webvideo.adapter;

import android.content.Intent;
import android.view.View;

import com.drasafen.webvideo.ui.MovieClassActivity;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;

    CategoryClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String mark = v.getTag().toString();

        Intent it = new Intent();
        it.setClass(adapter.context, MovieClassActivity.class);
        adapter.context.startActivity(it);
    }
}
