/*
 * Resolves a playable URL for a VideoLinkHandler. load returns a stream URL at once when
 * BaiduPanClient reports the name streamable. Otherwise it returns one only after an offline task
 * for src succeeds with the handler's verifyParams and quality, and null if that fails. onResult
 * plays the URL; onEmpty closes the progress dialog and prompts for a verification code.
 */
package com.drasafen.webvideo.ui;

import android.widget.Toast;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.net.FetchCallback;

class VideoParseCallback implements FetchCallback {
	final VideoLinkHandler owner;
	final String videoName;
	final String quality;

	VideoParseCallback(VideoLinkHandler handler, String videoName, String quality) {
		this.owner = handler;
		this.videoName = videoName;
		this.quality = quality;
	}

	@Override
	public Object load(String src) {
		if (BaiduPanClient.isStreamable(videoName)) {
			return BaiduPanClient.buildStreamUrl(videoName);
		}
		if (BaiduPanClient.addOfflineTask(src, owner.verifyParams, quality)) {
			return BaiduPanClient.buildStreamUrl(videoName);
		}
		return null;
	}

	@Override
	public void onResult(Object obj) {
		owner.progressDialog.cancel();
		owner.playUrl(obj.toString());
	}

	@Override
	public void onEmpty() {
		owner.progressDialog.cancel();
		Toast.makeText(
				owner.context,
				"解析该视频失败，输入验证码再试\n"
						+ "若验证三次均不行，请使用迅雷下载观看", Toast.LENGTH_SHORT)
				.show();
		// verifying is set and codeImage is clicked programmatically, so its click listener runs
		// before the code dialog opens.
		owner.verifying = true;
		owner.codeImage.performClick();
		owner.codeDialog.show();
	}
}
