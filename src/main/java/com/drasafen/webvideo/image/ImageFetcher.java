/*
 * Shares the url, the target view and the downloaded bytes between one download task and one
 * handler; fetch records the target and runs the task on a new thread.
 */
package com.drasafen.webvideo.image;

import android.os.Handler;
import android.widget.ImageView;

public class ImageFetcher {
	String url;
	byte[] imageBytes;
	ImageView imageView;
	
	Handler handler;	//事件传输器
	Runnable fetchTask;	//任务
	
	
	public ImageFetcher() {
    	handler = new ImageFetchHandler(this);
    	fetchTask = new ImageFetchTask(this);
	}
	
	
	public void fetch(String url, ImageView imageView) {
		//记录地址和显示控件
		this.url = url;
		this.imageView = imageView;
		
		//启动线程下载图片数据
		new Thread(fetchTask).start();
	}
}
