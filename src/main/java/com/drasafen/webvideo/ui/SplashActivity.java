/*
 * Full-screen launch screen that initializes the ad SDK and shows a splash ad inside rl_splash.
 * The SplashView is given an intent for MainActivity to go to when the ad ends. onCreate assigns
 * context before initAds uses it, and sets the window flags and no-title feature before the
 * content view.
 */
package com.drasafen.webvideo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.drasafen.webvideo.R;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SplashView;
import net.youmi.android.spot.SpotManager;

public class SplashActivity extends Activity {

	private Context context;

	private void initAds() {
		// 初始化应用的 appId 和密钥
		AdManager.getInstance(context).init("", "");

		showSplash();
	}

	/**
	 * 展示开屏广告
	 */
	private void showSplash() {

		// 创建开屏容器
		SplashView splashView = new SplashView(this, null);
		// The countdown display and close button are turned off, so the user cannot skip the
		// splash ad from the screen.
		splashView.setShowReciprocal(false);
		splashView.hideCloseBtn(true);

		// 设置开屏结束后跳转的Intent
		splashView.setIntent(new Intent(this, MainActivity.class));
		// Also asks the SDK to go to the MainActivity intent when the ad fails.
		splashView.setIsJumpTargetWhenFail(true);

		// 获取开屏的view
		View view = splashView.getSplashView();

		RelativeLayout rly_splash = (RelativeLayout) findViewById(R.id.rl_splash);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The ad view fills the container down to view_divider, leaving the area below the divider
		// visible.
		params.addRule(RelativeLayout.ABOVE, R.id.view_divider);

		// 把开屏画面加入到布局中
		rly_splash.addView(view, params);

		// SplashSpotListener receives this activity and the container that holds the ad view.
		SpotManager.getInstance(context).showSplashSpotAds(context, splashView,
				new SplashSpotListener(this, rly_splash));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = SplashActivity.this;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, since Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		initAds();
	}

}
