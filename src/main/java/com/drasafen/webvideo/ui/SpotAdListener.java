/*
 * Logs each interstitial ad event under the owning SpotAdHelper's tag. Click events append the
 * isWebPath flag to the message.
 */
package com.drasafen.webvideo.ui;

import android.util.Log;

import net.youmi.android.spot.SpotDialogListener;

/**
 * 插屏广告的相关回调，可以从这里了解广告相关的信息
 */ 
class SpotAdListener  implements SpotDialogListener{
	final SpotAdHelper owner;

	SpotAdListener(SpotAdHelper spotAdHelper){
    	this.owner = spotAdHelper;
    }

    @Override
    public void onShowSuccess() {
        Log.i(owner.tag, "插屏展示成功");
    }
    
    @Override
	public void onShowFailed() {
        Log.i(owner.tag, "");
	}
    
    @Override
    public void onSpotClosed() {
        Log.i(owner.tag, "");
    }
    
    @Override
    public void onSpotClick(boolean isWebPath) {
        Log.i(owner.tag, "" + isWebPath);
    }

}
