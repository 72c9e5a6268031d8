/*
 * Hosts one search tab per site and passes a keyword on to the tab fragments. Each tab is a search
 * fragment whose type key comes from a second string array at the same index. Reselecting a tab is
 * forwarded to the current fragment when it listens for reselection, and search calls each
 * fragment's search in turn.
 */
package com.drasafen.webvideo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.ViewPageFragmentAdapter;
import com.drasafen.webvideo.base.BaseViewPagerFragment;
import com.drasafen.webvideo.listener.TabReselectListener;

public class SearchViewPagerFragment extends BaseViewPagerFragment implements TabReselectListener {

	public static SearchViewPagerFragment newInstance() {
		SearchViewPagerFragment fragment = new SearchViewPagerFragment();
	    return fragment;
	}

	@Override
	public void onTabReselect() {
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
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		Bundle args ;
		
		String[] array = getResources().getStringArray(R.array.search_viewpage_arrays);
		// Titles and type keys pair by index, so the type array must be at least as long as the
		// title array.
		String[] order = getResources().getStringArray(R.array.search_type_arrays);
		for (int i = 0; i < array.length; i++) {
			args = new Bundle();
			args.putString("type",order[i]);
			adapter.addTab(array[i], "website"+i, SearchFragment.class, args);
			
		}
	}

	@Override
	protected void setScreenPageLimit() {
		// Keeps up to four pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(4);		
	}

	@Override
	public void initView(View view) {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		

	}
	public void search(String key) {	
		SearchFragment f;
		// The count is the pager's attached child views, and the child fragment list is read by
		// index up to that count.
		int pageCount = mViewPager.getChildCount();
		for (int i = 0; i < pageCount; i++) {
			f = (SearchFragment) getChildFragmentManager().getFragments().get(i);
			if (f != null) {
				f.search(key);
			}
		}
	}
}
