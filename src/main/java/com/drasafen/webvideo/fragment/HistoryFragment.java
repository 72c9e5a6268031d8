/*
 * Shows stored videos of one type in a grid, using the fragment argument to pick which list the
 * data store returns.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.FavoriteGridAdapter;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.base.BaseFragment;

public class HistoryFragment extends BaseFragment {	
	private int type=0;
	private GridView gridView;
	private FavoriteGridAdapter gridVideoAdapter;
	@Override
	public void initView(View view) {
		super.initView(view);
		gridView = (GridView)view.findViewById(R.id.gridView);
		gridVideoAdapter = new FavoriteGridAdapter(getActivity(), AppDataManager.dataStore.getVideos(type));
		gridView.setAdapter(gridVideoAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	  Bundle b = getArguments();
	  if(b!=null)
	  type=b.getInt("type",1)-1;
	  View view = inflater.inflate(R.layout.fragment_history, container, false);
	  initView(view);
	  return view;
	}
 
		
}
