/*
 * Applies download progress on the handler's thread: a what 0 message sets the activity's progress
 * bar and label to arg1 percent, and other codes are ignored.
 */
package com.drasafen.webvideo.ui;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final UpdateActivity activity;
	UpdateHandler(UpdateActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				activity.progressBar.setProgress(msg.arg1);
				activity.txtProgress.setText(String.format("正在下载最新版本%d", msg.arg1) + "%");
				break;
		}
	}
}
