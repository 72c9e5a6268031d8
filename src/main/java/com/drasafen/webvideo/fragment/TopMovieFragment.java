/*
 * Shows a list parsed from one fixed page URL. onCreateView inflates and initialises only once,
 * keeping rootView. initView sets the list up for refresh only and attaches the retry and pull
 * listeners. initData cancels the runner's current task, then starts TopMovieLoadCallback on the
 * URL. refleshTime is shared with TopMovieListListener and TopMovieLoadCallback.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.base.BaseSearchFragment;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.ui.EmptyLayout;
import com.drasafen.webvideo.widget.listview.XListView;

public class TopMovieFragment extends BaseSearchFragment {

	XListView listView;
	protected EmptyLayout mErrorLayout;
	/**
	 * 根view
	 */
	private View rootView;
	private AsyncTaskRunner httpSearch = new AsyncTaskRunner(getActivity());
	long refleshTime = 0;

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initData()
	{
		httpSearch.cancel();
		httpSearch.execute("http://www.4567.tv/top/top15.html", new TopMovieLoadCallback(this));
	}
	
	@Override
	public void initView(View view)
	{
		listView = (XListView) view.findViewById(R.id.listView);
		// Pull-load stays off and TopMovieListListener.onLoadMore is empty, so only
		// pull-to-refresh reloads the list.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setErrorType(2);
		mErrorLayout.setOnLayoutClickListener(new TopMovieRetryListener(this));
		listView.setXListViewListener(new TopMovieListListener(this));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Because rootView is reused, a later onCreateView neither re-inflates the layout nor
		// fetches the list again.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_movie, null);
			initView(rootView);
			initData();
        }
        return rootView;
	}
}
