/*
 * Turns the result message from CacheClearThread into a toast: what 1 reports success, and any
 * other value reports failure.
 */
package com.drasafen.webvideo.ui;

import android.os.Handler;
import android.os.Message;

import com.drasafen.webvideo.util.ToastUtils;

final class CacheClearHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1) 
		{
			ToastUtils.show("缓存清除成功");
		}
		else 
		{
			ToastUtils.show("缓存清除失败");
		}
	}
}
