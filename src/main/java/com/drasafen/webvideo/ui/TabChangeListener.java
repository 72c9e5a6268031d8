/*
 * Tab change listener installed by BTDetailLoadCallback. It holds the callback but ignores every
 * tab switch.
 */
package com.drasafen.webvideo.ui;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final BTDetailLoadCallback owner;

	TabChangeListener(BTDetailLoadCallback callback) {
		owner = callback;
	}

	@Override
	public void onTabChanged(String id) {
	}
}
