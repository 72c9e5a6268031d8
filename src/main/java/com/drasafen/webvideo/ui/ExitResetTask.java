/*
 * Delayed task posted by DoubleBackExitHelper. It clears exitPending and cancels the reminder
 * toast once the 2000 ms window ends.
 */
package com.drasafen.webvideo.ui;

class ExitResetTask implements Runnable {

	final DoubleBackExitHelper owner;

	ExitResetTask(DoubleBackExitHelper helper) {
		this.owner = helper;
	}

	@Override
	public void run() {
		owner.exitPending = false;
		if (owner.toast != null) {
			owner.toast.cancel();
		}
	}
}
