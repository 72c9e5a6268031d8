/*
 * Loads a movie detail page and fills MovieDetailActivity's views from it. load fetches the page
 * at the given URL and parses it into a MovieInfo, returning null if either step throws. onEmpty
 * sets the error layout to type 1. onResult sets type 4, copies the title and image URL onto the
 * activity, and builds three tabs (episodes, related, synopsis), each filled with an adapter or
 * text.
 */
package com.drasafen.webvideo.ui;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.api.site.SiteParser;
import com.drasafen.webvideo.adapter.EpisodeAdapter;
import com.drasafen.webvideo.adapter.MovieGridAdapter;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.model.movie.MovieEpisode;
import com.drasafen.webvideo.model.movie.MovieInfo;
import com.drasafen.webvideo.image.ImageLoaderUtil;
import com.drasafen.webvideo.net.FetchCallback;
import com.drasafen.webvideo.net.HttpUtil;

class MovieDetailCallback implements FetchCallback
{
	MovieDetailActivity activity;

	MovieDetailCallback(MovieDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public Object load(String args) {
		
		try
		{
			// Any network or parse exception is swallowed here and ends in the null return below.
			String data = HttpUtil.fetch(args);
			
			return SiteParser.parseMovieDetail(data);
		}
		catch(Exception e)
		{
			
		}
		
		return null;
	}
	
	@Override
	public void onEmpty() {
		
		activity.mErrorLayout.setErrorType(1);
	}

	
	@Override
	public void onResult(Object result)
	{
		activity.mErrorLayout.setErrorType(4);
		// The cast matches what load returns on success, a MovieInfo from parseMovieDetail.
		MovieInfo info = (MovieInfo)result;
		
		ImageView img = (ImageView)activity.findViewById(R.id.img_movie);
		ImageLoaderUtil.display(info.imageUrl, img);
		TextView textYear = (TextView)activity.findViewById(R.id.txtYear);
		TextView textState = (TextView)activity.findViewById(R.id.txtState);
		TextView textActor = (TextView)activity.findViewById(R.id.txtActor);
		TextView textRegion = (TextView)activity.findViewById(R.id.txtRegion);
		TextView textUpdate = (TextView)activity.findViewById(R.id.txtUpdate);
		
		activity.setTitle(info.title);
		// name and imageUrl are kept on the activity because the FavoriteItem built below reads
		// them back from there.
		activity.name = info.title;
		activity.imageUrl = info.imageUrl;
		
		// The generic firstInfo to fifthInfo fields are wired here to actor, year, region and
		// update views. The synopsis text below reuses them in a different order.
		textYear.setText(info.fourthInfo);
		textState.setText(info.status);
		textActor.setText(info.firstInfo);
		textRegion.setText(info.thirdInfo);
		textUpdate.setText(info.fifthInfo);
		
		TabHost tabHost = (TabHost)activity.findViewById(R.id.tabhost);
		// setup must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		tabHost.setup();
		// Each tab's content is an existing child view found by id; tab_url is the episode grid
		// filled below.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("剧集").setContent(R.id.tab_url));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("相关").setContent(R.id.tab_like));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("简介").setContent(R.id.tab_content));
		
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(new MovieTabChangeListener(this));

		TabWidget tabWidget = tabHost.getTabWidget();
		// Every tab title is restyled to gray at 16sp. This relies on the default indicator layout
		// having a view with android.R.id.title.
		for(int i = 0; i< tabWidget.getChildCount(); i++)
		{
			TextView textTitle = (TextView)tabWidget.getChildAt(i).findViewById(android.R.id.title);
			textTitle.setTextColor(activity.getResources().getColor(R.color.gray));
			textTitle.setTextSize(16);
		}
		
		GridView gridTxtView = (GridView)activity.findViewById(R.id.tab_url);
		// The FavoriteItem for this movie is handed to EpisodeAdapter. A null image URL is
		// replaced by an empty string.
		FavoriteItem item = new FavoriteItem();
		item.kind = 0;
		item.name = activity.name;
		item.type = "4567tv";
		String imgUrl = "";
		if(activity.imageUrl != null)
		{
			imgUrl = activity.imageUrl;
		}
		item.image = imgUrl;
		item.url = activity.url;
		activity.gridTextAdapter = new EpisodeAdapter(activity, info.downloadLinks, item);
		gridTxtView.setAdapter(activity.gridTextAdapter);
		
		// Related items are copied into MovieEpisode objects for MovieGridAdapter; an empty
		// relatedItems array gives an empty grid.
		MovieEpisode[] episodes = new MovieEpisode[info.relatedItems.length];
		for(int i = 0; i< info.relatedItems.length; i++)
		{
			MovieEpisode episode = new MovieEpisode();
			episode.setTitle(info.relatedItems[i].title);
			episode.setUrl(info.relatedItems[i].url);
			episode.setImageUrl(info.relatedItems[i].imageUrl);
			episodes[i] = episode;
		}
		GridView gridView = (GridView)activity.findViewById(R.id.gridView);
		gridView.setAdapter(new MovieGridAdapter(activity, episodes));
		
		TextView txtContent = (TextView)activity.findViewById(R.id.txtContent);
		
		// The synopsis is built line by line. The subcategory line appears only when present;
		// other null fields are concatenated as the text "null".
		String value = "大类：  " + info.category + "\n";
		if(info.subCategory != null)
		{
			value += "小类：  " + info.subCategory + "\n";
		}
		value += info.thirdInfo + "\n";
		value += info.status + "\n";
		value += info.secondInfo + "\n";
		value += info.firstInfo + "\n";
		value += info.fourthInfo + "\n";
		value += info.fifthInfo + "\n";
		value += "剧情简介：  " +  info.description;
		txtContent.setText(value);
	}
}
