/*
 * Submits the verification code typed into the owner's dialog. It needs non-empty trimmed input
 * and a tag on the input field. Both values are stored URL-encoded in verifyParams; then the
 * dialog closes and parseVideo reruns on currentLink.
 */
package com.drasafen.webvideo.ui;

import android.view.View;
import android.widget.Toast;

import com.drasafen.webvideo.pan.BaiduPanClient;

class SubmitCodeListener implements View.OnClickListener
{
	VideoLinkHandler owner;

	SubmitCodeListener(VideoLinkHandler owner)
	{
		this.owner = owner;
	}
	public void onClick(View v) 
	{
		String input = owner.codeInput.getText().toString().trim();
		if(input.equals("") || owner.codeInput.getTag() == null)
		{
			Toast.makeText(owner.context, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String vcode = owner.codeInput.getTag().toString();
		owner.verifyParams = String.format("input=%s&vcode=%s",
				BaiduPanClient.urlEncode(input), BaiduPanClient.urlEncode(vcode));
		owner.codeDialog.dismiss();
		
		owner.parseVideo(owner.currentLink, owner.videoName, owner.qualityTag);
	}
}
