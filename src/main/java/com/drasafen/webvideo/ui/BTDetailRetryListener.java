/*
 * Retry button handler: it sets the error layout to type 2 and calls initData again to restart the
 * detail load.
 */
package com.drasafen.webvideo.ui;

import android.view.View;

class BTDetailRetryListener implements View.OnClickListener {
	final BTDetailActivity activity;

	BTDetailRetryListener(BTDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mErrorLayout.setErrorType(2);
		activity.initData();
	}
}
