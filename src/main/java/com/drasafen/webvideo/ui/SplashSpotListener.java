/*
 * Listener for the splash-screen spot ad dialog from the Youmi SDK. Every callback logs under the
 * tag "video". Only a successful show also changes the UI: it makes the given layout visible and
 * slides it in with anim_splash_enter.
 */
package com.drasafen.webvideo.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.drasafen.webvideo.R;

import net.youmi.android.spot.SpotDialogListener;

class SplashSpotListener implements SpotDialogListener
{
	RelativeLayout layout;
	SplashActivity activity;

	SplashSpotListener(SplashActivity activity, RelativeLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}
	@Override
	public void onShowFailed()
	{
		Log.i("video", "开屏展示失败");
	}

	@Override
	public void onShowSuccess()
	{
		Log.i("video", "开屏展示成功");
		
		layout.setVisibility(View.VISIBLE);
		
		Animation translate = AnimationUtils.loadAnimation(activity, R.anim.anim_splash_enter);
		
		layout.startAnimation(translate);
	}

	@Override
	public void onSpotClick(boolean flag)
	{
		Log.i("video", "开屏被点击");
	}

	@Override
	public void onSpotClosed()
	{
		Log.i("video", "开屏被关闭");
	}
}
