/*
 * Gives every MainActivity tab a new empty View whatever its tag, so the tabs themselves carry no
 * content.
 */
package com.drasafen.webvideo.ui;

import android.view.View;
import android.widget.TabHost;

class MainTabContentFactory implements TabHost.TabContentFactory {
	final MainActivity activity;

	MainTabContentFactory(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(activity);
	}
}
