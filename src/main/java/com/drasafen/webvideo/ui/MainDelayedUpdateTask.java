/*
 * Runnable that, when run, starts a new UpdateChecker check against MainActivity, passing false as
 * the second argument.
 */
package com.drasafen.webvideo.ui;

import com.drasafen.webvideo.util.UpdateChecker;

class MainDelayedUpdateTask implements Runnable {
	final MainActivity activity;

	MainDelayedUpdateTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new UpdateChecker().checkUpdate(activity, false);
	}
}
