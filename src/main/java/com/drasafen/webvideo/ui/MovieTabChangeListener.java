package com.drasafen.webvideo.ui;

import android.widget.TabHost;

class MovieTabChangeListener implements TabHost.OnTabChangeListener
{
	MovieDetailCallback parent;

	MovieTabChangeListener(MovieDetailCallback parent)
	{
		this.parent = parent;
	}
	/**
	 * Does nothing on a tab change; the TabHost switches the content itself.
	 */
	@Override
	public void onTabChanged(String tabId)
	{
		
	}
}
