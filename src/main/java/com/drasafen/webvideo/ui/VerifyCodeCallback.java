/*
 * Fetches a fresh verification code for the owner of VideoVerifyClickListener. load asks
 * BaiduPanClient for a code string. onResult clears the input field, stores the text token as its
 * tag, and loads the picture URL into codeImage.
 */
package com.drasafen.webvideo.ui;

import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.net.FetchCallback;

class VerifyCodeCallback implements FetchCallback {
	final VideoVerifyClickListener clickListener;

	VerifyCodeCallback(VideoVerifyClickListener l) {
		this.clickListener = l;
	}

	@Override
	public Object load(String src) {
		return BaiduPanClient.getVerifyCode();
	}

	@Override
	public void onResult(Object obj) {
		String vcode = obj.toString();
		if (vcode != null) {
			// The string must contain a ';', otherwise tmp[1] throws
			// ArrayIndexOutOfBoundsException. For example, "T;P" gives token "T" and picture URL
			// "P".
			String[] tmp = vcode.split(";");
			String texttoken = tmp[0];
			String picurl = tmp[1];
			clickListener.owner.codeInput.setText("");
			clickListener.owner.codeInput.setTag(texttoken);
			clickListener.imageLoader.fetch(picurl,
					clickListener.owner.codeImage);
		}
	}

	@Override
	public void onEmpty() {
	}
}
