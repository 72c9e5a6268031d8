/*
 * Downloads an update package to savePath, reports progress to the activity's handler as what 0
 * messages, then shows a toast and finishes the activity. On success it also passes the file to
 * ErrorNotifier.installApk. load returns true once the whole stream is copied, and null on a 404
 * or any exception.
 */
package com.drasafen.webvideo.ui;

import android.os.Message;

import com.drasafen.webvideo.net.FetchCallback;
import com.drasafen.webvideo.util.ErrorNotifier;
import com.drasafen.webvideo.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UpdateDownloadCallback implements FetchCallback
{
	UpdateActivity activity;
	String savePath;
	UpdateDownloadCallback(UpdateActivity activity, String savePath)
	{
		this.activity = activity;
		this.savePath = savePath;
	}
	
	@Override
	public Object load(String args) 
	{
		InputStream inputStream = null;
		FileOutputStream fos = null;
		HttpURLConnection connection = null;
		try
		{
			File file = new File(savePath);
			// Deleting first and then opening with append false leaves no bytes from an earlier
			// download.
			if (file.exists()) 
			{
				file.delete();
			}
			URL url = new URL(args);
			connection = (HttpURLConnection) url.openConnection();  
			connection.setConnectTimeout(10000);  
			connection.setReadTimeout(20000);        
			
			long totalBytes = connection.getContentLength();
			           
			int responseCode = connection.getResponseCode();
			
			// Only 404 is checked here. For other error codes getInputStream throws, and the catch
			// turns that into null.
			if(responseCode == HttpURLConnection.HTTP_NOT_FOUND)
			{
				return null;
			}
			
	        inputStream = connection.getInputStream();
	        fos = new FileOutputStream(savePath, false);
	        
			byte buf[] = new byte[1024 * 100];
			int numread = 0;
			int curPercent = 0;
			long curBytes = 0;

			while ((numread = inputStream.read(buf)) > 0) 
			{
				fos.write(buf, 0, numread);
				
				curBytes += numread;
				// report progress on the first chunk and whenever the percentage moves past the last reported step
				if(curPercent == 0 || (int) (curBytes * 100 / totalBytes) - 1 >= curPercent)
				{
					// curPercent goes up by one on each read that qualifies. With totalBytes 1000
					// and 100-byte reads, the second read computes 20 percent but reports 2.
					curPercent++;
					Message message = activity.handler.obtainMessage();
					message.what = 0;  
					message.arg1 = curPercent;
					activity.handler.sendMessage(message);
				}
			}
			
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} 
		finally 
		{
			// Cleanup runs on every path, including the early 404 return; failures while closing
			// are ignored.
			if (connection != null) 
			{
				connection.disconnect();
			}
			
			try {
				if (inputStream != null) 
				{
					inputStream.close();
				}
				if (fos != null) 
				{
					fos.close();
				}
			} catch (Exception e) 
			{
				
			}
		}
		
		return null;
	}
	
	@Override
	public void onEmpty() 
	{
		ToastUtils.show("下载最新版本软件失败，请检查网络");
		activity.finish();
	}

	@Override
	public void onResult(Object result) 
	{
		ToastUtils.show("下载最新版本软件成功");
		activity.finish();
		
		ErrorNotifier.installApk(activity, savePath);
	}
}
