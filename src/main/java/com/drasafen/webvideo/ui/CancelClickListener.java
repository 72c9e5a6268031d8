/*
 * Click listener for the verification-code dialog's cancel button; it only dismisses the owner's
 * codeDialog.
 */
package com.drasafen.webvideo.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	VideoLinkHandler owner;

	CancelClickListener(VideoLinkHandler owner)
	{
		this.owner = owner;
	}
	public void onClick(View v) 
	{
		owner.codeDialog.dismiss();
	}
}
