/*
 * Wraps the ad SDK's SpotManager and banner AdView for one Context. initSpot preloads
 * interstitials and sets their orientation and animation, and showSpotAd shows one with
 * SpotAdListener logging the outcome. onStop and onDestroy forward lifecycle calls to the SDK.
 * Banners go into an adLayout container found in a given view or in the Context itself.
 */
package com.drasafen.webvideo.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.drasafen.webvideo.R;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.spot.SpotManager;

public class SpotAdHelper {

	private Context context;
	/**
	 * Log tag that SpotAdListener reads for every event it logs.
	 */
	String tag = "debug";

	public SpotAdHelper(Context context) {
		this.context = context;
	}

	public void initSpot() {
		// 加载插屏广告数据
		SpotManager.getInstance(context).loadSpotAds();

		// 设置插屏方向和动画类型
		SpotManager.getInstance(context).setSpotOrientation(1);
		SpotManager.getInstance(context).setAnimationType(
				SpotManager.ANIM_ADVANCE);
	}

	public void addBannerAd(View contentView) {
		RelativeLayout adLayout = (RelativeLayout) contentView
				.findViewById(R.id.adLayout);
		// When the view has no adLayout, no banner is added and nothing is reported.
		if (null != adLayout) {
			adLayout.addView(new AdView(context, AdSize.FIT_SCREEN));
		}

	}

	/**
	 * 显示插屏广告
	 */
	public void showSpotAd() {
		SpotManager.getInstance(context).showSpotAds(context,
				new SpotAdListener(this));
	}

	public void onStop() {
		SpotManager.getInstance(context).onStop();
	}

	public void onDestroy() {
		SpotManager.getInstance(context).onDestroy();
	}

	public void addBannerToActivity() {
		// Needs the helper to have been built with an Activity; any other Context makes this cast
		// throw ClassCastException.
		RelativeLayout adLayout = (RelativeLayout) ((Activity) context)
				.findViewById(R.id.adLayout);
		if (null != adLayout) {
			adLayout.addView(new AdView(context, AdSize.FIT_SCREEN));
		}
	}

}
