/*
 * Toggles the favorite state from the movie detail screen. The like button's label picks between
 * adding a kind-1 FavoriteItem with the fixed type "4567tv" and removing the entry for the
 * activity's url with kind 1. Either branch relabels the button and shows a toast.
 */
package com.drasafen.webvideo.ui;

import android.view.View;

import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.util.ToastUtils;

class MovieDetailLikeListener implements View.OnClickListener {
	
	final MovieDetailActivity activity;
	
	MovieDetailLikeListener(MovieDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String operation = activity.btn_like.getText().toString();
		if (operation.equals("")) {
			// A null imageUrl is replaced on the activity itself, so the favorite never stores
			// null.
			if (activity.imageUrl == null)
				activity.imageUrl = "";
			FavoriteItem item = new FavoriteItem();
			item.kind = 1;
			item.name = activity.name;
			item.type = "4567tv";
			item.image = activity.imageUrl;
			item.url = activity.url;
			// hasEpisodes is 0 when no adapter exists yet or it is empty, and 1 otherwise.
			item.hasEpisodes = activity.gridTextAdapter == null || activity.gridTextAdapter.getCount() <= 0 ? 0
					: 1;
			AppDataManager.dataStore.addFavorite(item);

			ToastUtils.show("");
			activity.btn_like.setText("");
		} else {
			AppDataManager.dataStore.removeFavorite(activity.url, 1);
			activity.btn_like.setText("");
			ToastUtils.show("");
		}
	}
}
