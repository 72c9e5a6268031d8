/*
 * Handles press-back-twice-to-exit. The first back press sets exitPending, shows a reminder toast
 * and posts ExitResetTask to clear the flag after 2000 ms on the main looper. A second press
 * inside that window removes the task, cancels the toast and finishes the activity. Back is
 * consumed in both states; other keys return false for the caller.
 */
package com.drasafen.webvideo.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.drasafen.webvideo.R;

public class DoubleBackExitHelper {

	private Handler handler;
	private final Activity activity;

	public DoubleBackExitHelper(Activity activity) {
		this.activity = activity;
		handler = new Handler(Looper.getMainLooper());
	}

	boolean exitPending;

	Toast toast;

	private Runnable exitResetTask = new ExitResetTask(this);

	public boolean handleBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				handler.removeCallbacks(exitResetTask);
				if (toast != null) {
					toast.cancel();
				}
				activity.finish();
			} else {
				exitPending = true;

				if (toast == null) {
					toast = Toast.makeText(activity,
							R.string.tip_double_click_exit, 2000);
				}
				toast.show();

				handler.postDelayed(exitResetTask, 2000);
			}

			return true;
		}
		return false;
	}
}
