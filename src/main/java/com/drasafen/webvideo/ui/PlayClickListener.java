/*
 * Positive-button handler for the ed2k info dialog. It starts parsing the stored URL with the
 * owner's current videoName and no quality.
 */
package com.drasafen.webvideo.ui;

import android.content.DialogInterface;

class PlayClickListener implements DialogInterface.OnClickListener
{
	VideoLinkHandler owner;
	String url;
	PlayClickListener(VideoLinkHandler owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}
	public void onClick(DialogInterface dialog, int which)
    {
		owner.parseVideo(url, owner.videoName, null);
    }
}
