/*
 * Decodes the image bytes an ImageFetcher downloaded into a bitmap and shows it in that fetcher's
 * ImageView, then tags the view with the message object, which carries the cookie string.
 */
package com.drasafen.webvideo.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

class ImageFetchHandler extends Handler {
	private final ImageFetcher fetcher;
	
	ImageFetchHandler(ImageFetcher fetcher) {
		super();
		this.fetcher = fetcher;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != 1 || fetcher.imageBytes == null) return;
		   
	    Bitmap bitmap = BitmapFactory.decodeByteArray(fetcher.imageBytes, 0, fetcher.imageBytes.length);	 //生成位图对象
	 
	    fetcher.imageView.setImageBitmap(bitmap);
	    fetcher.imageView.setTag(msg.obj);
	}
}
