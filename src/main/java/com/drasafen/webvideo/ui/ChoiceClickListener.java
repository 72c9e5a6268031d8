/*
 * Handles a pick from the file list built by showChoiceDialog. The chosen FileItem's name and
 * quality are stored on the owner, then parsing restarts on ed2kLink with them.
 */
package com.drasafen.webvideo.ui;

import android.content.DialogInterface;

import com.drasafen.webvideo.model.FileItem;

import java.util.List;

class ChoiceClickListener implements DialogInterface.OnClickListener
{
	List items;
	VideoLinkHandler owner;
	ChoiceClickListener(VideoLinkHandler owner, List items)
	{
		this.owner = owner;
		this.items = items;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
		// which is the tapped row index; showChoiceDialog builds its titles in list order, so rows
		// and items line up.
		FileItem item = (FileItem)items.get(which);
		owner.videoName = item.name;
		owner.qualityTag = "" + item.quality;
		owner.parseVideo(owner.ed2kLink, item.name, owner.qualityTag);
	}
}
