/*
 * Loads news into a plain list in the background and shows a banner ad. The view is built once and
 * cached; on that first build it wires the list and error layout, adds the ad and then starts the
 * load, and retrying from the error layout goes through a listener that receives this fragment.
 * initData cancels any running load before starting a new one.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.base.BaseSearchFragment;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.ui.EmptyLayout;
import com.drasafen.webvideo.ui.SpotAdHelper;

public class NewsFragment extends BaseSearchFragment {
	private View rootView;

	ListView listView;
	protected EmptyLayout mErrorLayout;
	private AsyncTaskRunner httpSearch = new AsyncTaskRunner(getActivity());

	@Override
	public void initData() {
		httpSearch.cancel();
		httpSearch.execute(null, new NewsLoadCallback(this));
	}

	@Override
	public void initView(View view) {
		listView = (ListView) view.findViewById(R.id.listBox);
		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setErrorType(2);
		mErrorLayout.setOnLayoutClickListener(new NewsRetryListener(this));
	}

	@Override
	public void onClick(View v) {

	}

 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_news, null);
			initView(rootView);
			new SpotAdHelper(getActivity()).addBannerAd(rootView);
			initData();
		}
		return rootView;
	}
 

}
