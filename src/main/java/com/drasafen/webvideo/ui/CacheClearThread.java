/*
 * Clears the app's temporary data on a separate thread and posts the outcome to the given handler:
 * what 1 if clearTempData returns, -1 if it throws.
 */
package com.drasafen.webvideo.ui;

import android.os.Handler;
import android.os.Message;

import com.drasafen.webvideo.app.AppContext;

final class CacheClearThread extends Thread
{
	final Handler handler;
	CacheClearThread(Handler handler)
	{
		this.handler = handler;
	}
	@Override
	public void run()
	{
		Message msg = new Message();
		try {
			AppContext.getInstance().clearTempData();
			msg.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}

		handler.sendMessage(msg);
	}
}
