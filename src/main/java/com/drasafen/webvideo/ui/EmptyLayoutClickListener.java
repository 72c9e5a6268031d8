/*
 * Forwards clicks on an EmptyLayout to its listener, but only while clickEnable is set and a
 * listener is registered.
 */
package com.drasafen.webvideo.ui;

import android.view.View;

class EmptyLayoutClickListener implements View.OnClickListener {
	final EmptyLayout layout;

	EmptyLayoutClickListener(EmptyLayout emptyLayout) {
		layout = emptyLayout;
	}

	@Override
	public void onClick(View view) {
		if (layout.clickEnable && layout.listener != null)
			layout.listener.onClick(view);
	}
}
