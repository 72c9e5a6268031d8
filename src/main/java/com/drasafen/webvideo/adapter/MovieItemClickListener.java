/*
 * Opens a detail screen for the tapped favorite, choosing the screen by the item's type and
 * passing its fields as intent extras.
 */
package com.drasafen.webvideo.adapter;

import android.content.Intent;
import android.view.View;

import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.ui.BTDetailActivity;
import com.drasafen.webvideo.ui.MovieDetailActivity;

class MovieItemClickListener implements View.OnClickListener {
    final FavoriteGridAdapter adapter;

    MovieItemClickListener(FavoriteGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // Relies on FavoriteGridAdapter having set the row position as the tag.
        int pos = Integer.valueOf(v.getTag().toString());
        FavoriteItem item = (FavoriteItem) adapter.items.get(pos);
        // Type "4567tv" or an empty type goes to MovieDetailActivity with only url and name; any
        // other type goes to BTDetailActivity, which also gets the image, the type and an empty
        // "text". A null type throws NullPointerException here.
        if (item.type.equals("4567tv") || item.type.equals("")) {
            // 进入详细页
            Intent it = new Intent();
            it.putExtra("url", item.url);
            it.putExtra("name", item.name);
            it.setClass(adapter.context, MovieDetailActivity.class);
            adapter.context.startActivity(it);
        } else {
            // BT搜片结果
            Intent it = new Intent();
            it.putExtra("url", item.url);
            it.putExtra("name", item.name);
            it.putExtra("text", "");
            it.putExtra("image", item.image);
            it.putExtra("type", item.type);
            it.setClass(adapter.context, BTDetailActivity.class);
            adapter.context.startActivity(it);
        }
    }
}
