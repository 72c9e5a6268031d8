/*
 * Lists entries scraped from one category of a site, with pull loading and pull refresh both
 * turned off. On the first onCreateView it builds a page URL pattern and a first-page URL from the
 * type argument, then initView loads the site rule, writes those URLs into it, and builds the
 * scraper and adapter before initData starts the background load whose callback receives this
 * fragment. The list listener and the error layout's retry listener also receive this fragment.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.InfoListAdapter;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.parse.ItemRule;
import com.drasafen.webvideo.parse.PageScraper;
import com.drasafen.webvideo.parse.SiteRule;
import com.drasafen.webvideo.ui.EmptyLayout;
import com.drasafen.webvideo.widget.listview.XListView;

public class MovieFragment extends Fragment {
	private View rootView;

	XListView listView;
	protected EmptyLayout mErrorLayout;
	InfoListAdapter arrayAdapter;
	PageScraper spider;
	private AsyncTaskRunner httpSearch;
	private SiteRule spiderRule;
	private boolean isFirst=true;
	private String baseUrl,firstUrl;
	public void initData() {
		httpSearch.cancel();
		httpSearch.execute(null, new MovieLoadCallback(this));
	}

	public void initView(View view) {
		spiderRule = AppDataManager.getRule("4567tv");
		// Without arguments the rule keeps its own URLs.
		if (baseUrl!=null) {
			spiderRule.baseUrl=baseUrl;
			spiderRule.firstUrl=firstUrl;
		}
		spider = new PageScraper(spiderRule);
		// Adapter columns are the rule's item field names, in rule order.
		String[] values = new String[spiderRule.items.size()];
		for (int i = 0; i < spiderRule.items.size(); i++) {
			ItemRule item = (ItemRule) spiderRule.items.get(i);
			values[i] = item.fieldName;
		}

 
		arrayAdapter = new InfoListAdapter(getActivity(), values, "");
		listView = (XListView)view.findViewById(R.id.listView);

		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
 
		listView.setAdapter(arrayAdapter);

		listView.setXListViewListener(new MovieListListener(this));

		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setErrorType(2);
		mErrorLayout.setOnLayoutClickListener(new MovieRetryListener(this));
	}
	 
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_movie, null);
			httpSearch = new AsyncTaskRunner(getActivity());//非全局变量
			Bundle b = getArguments();
			if(b!=null){
				String id=b.getString("type");
				// The {0} is left in the pattern for later filling, while the first page uses the
				// bare id; for example type 3 gives a pattern ending in 3_{0} and a first page
				// ending in 3.
				baseUrl=String.format("http://www.4567.tv/html/%s_{0}.html",id);
				firstUrl=String.format("http://www.4567.tv/html/%s.html",id);
				Log.e("movie", firstUrl);
			}

			initView(rootView);
			initData();
		}
		return rootView;
	}
 

}
