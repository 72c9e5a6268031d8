/*
 * Downloads the image at the fetcher's url on a background thread and buffers the whole response
 * body into the fetcher's imageBytes. It joins any Set-Cookie header values into one string and
 * sends a message with what 1 and that string to the fetcher's handler, which decodes and displays
 * the image. No message is sent unless the response code is 200, and none is sent when an
 * IOException occurs.
 */
package com.drasafen.webvideo.image;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

/**
 * 图片下载线程
 * 
 * 每个下载一个图片
 */
class ImageFetchTask implements Runnable {

	private final ImageFetcher fetcher;
	
	ImageFetchTask(ImageFetcher fetcher) {
		this.fetcher = fetcher;
	}
	
	/**
	 * 请求URL获取图片数据及Cookie
	 */
	public void run() {
	    HttpURLConnection conn = null;
	    StringBuffer cookieBuffer;
	    
		try {
			URL url = new URL(fetcher.url);
			conn = (HttpURLConnection)url.openConnection();		 //打开HTTP连接
			conn.setRequestMethod("GET");		 //设置请求方式
			conn.setReadTimeout(10000);	 //设置读取超时时间		
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {		 //获取响应码
				List<String> cookieList = conn.getHeaderFields().get("Set-Cookie");//得返回包的cookie值
				cookieBuffer = new StringBuffer();
				if (cookieList != null) {
					Iterator<String> cookiItor = cookieList.iterator();
					while (cookiItor.hasNext()) {
						String str = cookiItor.next();
						// Values are appended with no separator, so the two cookies "a=1" and
						// "b=2" become "a=1b=2".
						cookieBuffer.append(str);
					}
				}
				String cookie = cookieBuffer.toString();  //得到cookie
				
				InputStream is = conn.getInputStream();  //获取字节流
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream(); //把流存进ByteArrayOutStream中
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				
				// The bytes are stored before the message is sent, so the handler finds them
				// complete when it reads them.
				fetcher.imageBytes = bos.toByteArray();
				bos.close(); //关闭输出流
				is.close();
				
	        	Message msg = new Message();
	        	msg.what = 1;
	        	msg.obj = cookie;
	        	fetcher.handler.sendMessage(msg); //发送消息
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
