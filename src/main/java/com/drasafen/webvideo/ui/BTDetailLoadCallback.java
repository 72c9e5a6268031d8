/*
 * Loads and shows a detail page for BTDetailActivity through the FetchCallback contract. load
 * fetches or parses the page and returns a MovieInfo, or null on any exception. onResult fills the
 * cover, title, update text, two tabs, episode grid and description, and onEmpty switches the
 * error layout. onResult also stores activity.gridTextAdapter, which the like listener reads to
 * set hasEpisodes.
 */
package com.drasafen.webvideo.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.EpisodeAdapter;
import com.drasafen.webvideo.api.site.SiteParser;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.model.movie.MovieInfo;
import com.drasafen.webvideo.parse.HtmlSelector;
import com.drasafen.webvideo.image.ImageLoaderUtil;
import com.drasafen.webvideo.net.FetchCallback;
import com.drasafen.webvideo.net.HttpUtil;

class BTDetailLoadCallback implements FetchCallback {
	final BTDetailActivity activity;

	BTDetailLoadCallback(BTDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object load(String src) {
		MovieInfo movieInfo = null;
		try {
			// In this branch src goes straight to SiteParser. The detail parser is chosen by
			// whether the activity was given an image.
			if (activity.type.equals("")) {
				if (activity.image == null) {
					movieInfo = SiteParser.parseGb2312Detail(src);
				} else {
					movieInfo = SiteParser.parseBtDetail(src);
				}
			} else {
				String charset = "";
				if (activity.type.equals("")) {
					charset = "";
				}
				String html = null;
				if (!activity.type.equals("")) {
					html = HttpUtil.fetchWithCharset(src, charset);
				} else {
					html = HttpUtil
							.fetchWithReferer(
									src,
									charset,
									"");
				}

				// The other branch fetches the HTML itself and keeps only its download links.
				String[] downloadUrls = HtmlSelector.extractDownloadLinks(html);
				// Description and image URL are set to empty strings rather than left null,
				// because onResult concatenates the description and may display imageUrl.
				movieInfo = new MovieInfo();
				movieInfo.downloadLinks = downloadUrls;
				movieInfo.description = "";
				movieInfo.imageUrl = "";
			}
		} catch (Exception e) {
			movieInfo = null;
		}
		return movieInfo;
	}

	@Override
	public void onResult(Object result) {
		activity.mErrorLayout.setErrorType(4);
		final MovieInfo movieInfo = (MovieInfo) result;
		ImageView movie_img = (ImageView) activity.findViewById(R.id.img_movie);
		// Without an image from the activity, the cover comes from the parsed page. Otherwise the
		// image the activity was given is used.
		if (activity.image == null) {
			ImageLoaderUtil.display(movieInfo.imageUrl, movie_img);
		} else {
			ImageLoaderUtil.display(activity.image, movie_img);
		}

		TextView txtTitle = ((TextView) activity.findViewById(R.id.txtTitle));
		TextView txtUpdate = ((TextView) activity.findViewById(R.id.txtUpdate));

		txtTitle.setText("" + activity.name);
		txtUpdate.setText(activity.text);

		TabHost tabHost = (TabHost) activity.findViewById(R.id.tabhost);
		// setup() has to run before addTab because this TabHost is looked up by id rather than
		// provided by a TabActivity.
		tabHost.setup();

		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator("")
				.setContent(R.id.tab_url));
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator("")
				.setContent(R.id.tab_content));

		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		// 选项卡样式调整
		TabWidget tabWidget = tabHost.getTabWidget();
		// The label restyling runs after both addTab calls, because the indicator views only exist
		// once the tabs are added.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View view = tabWidget.getChildAt(i);
			TextView tv = (TextView) view.findViewById(android.R.id.title);
			tv.setTextColor(activity.getResources().getColor(R.color.gray));
			tv.setTextSize(16f);
		}
		GridView gridView = (GridView) activity.findViewById(R.id.tab_url);

		// This kind-0 item for EpisodeAdapter carries the same name, type and url as the like
		// listener's favorite. A null image becomes an empty string here without changing the
		// activity field.
		FavoriteItem item = new FavoriteItem();
		item.kind = 0;
		item.name = activity.name;
		item.type = activity.type;
		item.image = activity.image == null ? "" : activity.image;
		item.url = activity.url;
		// The adapter is kept on the activity so that BTDetailLikeListener can count its episodes
		// later.
		activity.gridTextAdapter = new EpisodeAdapter(activity,
				movieInfo.downloadLinks, item);
		gridView.setAdapter(activity.gridTextAdapter);

		TextView txtContent = ((TextView) activity.findViewById(R.id.txtContent));
		txtContent.setText("" + movieInfo.description);

	}

	@Override
	public void onEmpty() {
		activity.mErrorLayout.setErrorType(1);
	}
}
