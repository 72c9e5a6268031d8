/*
 * Hosts one movie list tab per entry of a string array and forwards tab reselection to the visible
 * tab's fragment when that fragment listens for it.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.ViewPageFragmentAdapter;
import com.drasafen.webvideo.base.BaseViewPagerFragment;
import com.drasafen.webvideo.listener.TabReselectListener;

public class MovieViewPagerFragment extends BaseViewPagerFragment implements TabReselectListener{

	@Override
	public void onTabReselect() {
		// If the lookup throws NullPointerException, the reselect is ignored.
		try {
			int currentPos = mViewPager.getCurrentItem();
			Fragment f = getChildFragmentManager().getFragments().get(currentPos);
			if (f != null && f instanceof TabReselectListener) {
				TabReselectListener listener = (TabReselectListener) f;
				listener.onTabReselect();
			}
		} catch (NullPointerException e) {
			
		}
			
	}
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		Bundle args ;
		
		String[] array = getResources().getStringArray(R.array.news_viewpage_arrays);
		for (int i = 0; i < array.length; i++) {
			args = new Bundle();
			// Tab i gets a one-based type, so the first tab is type 1 with tag news0.
			args.putString("type",""+(i+1));
			adapter.addTab(array[i], "news"+i, MovieFragment.class, args);
			
		}
	}

	@Override
	protected void setScreenPageLimit() {
		// Keeps two pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(2);		
	}
	@Override
	public void initView(View view) {
		
	}
	@Override
	public void initData() {
		
	}
	
 
}
