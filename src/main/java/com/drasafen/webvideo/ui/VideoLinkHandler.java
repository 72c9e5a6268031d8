/*
 * Sends a video link to playback. http, https and ftp links open VideoViewPlayingActivity
 * directly; ed2k links show a confirm dialog; magnet links are run through AsyncTaskRunner with a
 * SearchResultCallback. The package-private fields are state shared with the listener classes:
 * ChoiceClickListener and PlayClickListener call parseVideo, SubmitCodeListener reads codeInput
 * and writes verifyParams, and CancelClickListener closes codeDialog. The constructor calls
 * initViews, which creates the dialogs before any of them is used.
 */
package com.drasafen.webvideo.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.model.FileItem;
import com.drasafen.webvideo.image.ImageFetcher;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.ui.dialog.MessageDialog;
import com.drasafen.webvideo.ui.yunplayer.VideoViewPlayingActivity;
import com.drasafen.webvideo.util.FormatUtils;

import java.util.List;

public class VideoLinkHandler 
{
	/**
	 * Link last passed to handleLink; SubmitCodeListener retries parsing with it once a code is
	 * entered.
	 */
	String currentLink;
	boolean verifying = false;
	EditText codeInput;
	/**
	 * Quality of the chosen file as a string. ChoiceClickListener sets it, and the retry passes it
	 * on.
	 */
	String qualityTag;
	String ed2kLink;
	ProgressDialog progressDialog;
	MessageDialog codeDialog;
	private AsyncTaskRunner parser;
	String videoName = "";
	/**
	 * Query string of the form "input=...&vcode=...", built by SubmitCodeListener after a code is
	 * entered.
	 */
	String verifyParams;
	/**
	 * Favorite entry saved to AppDataManager.dataStore when a link is played; it may be null.
	 */
	private FavoriteItem movieInfo;
	Context context;
	ImageView codeImage;
	private String cookie;
	public VideoLinkHandler(Context context, String cookie)
	{
		this.cookie = cookie;
		this.context = context;
		parser = new AsyncTaskRunner(context);
		initViews();
	}
	final void parseVideo(final String link, final String name, final String quality)
	{
		// Shows the spinner and cancels the runner's current task, then runs the new one with a
		// VideoParseCallback that carries name and quality.
		progressDialog.show();
		
		parser.cancel();
		parser.execute(link, new VideoParseCallback(this, name, quality));
	}
	
	void showChoiceDialog(List result)
    {
    	// Titles are numbered from 1. For example, item 0 named a.mkv with size 700M becomes
    	// "1.a.mkv(700M)".
    	String[] titles = new String[result.size()];
	
		for(int i=0;i<result.size(); i++)
		{
			FileItem item = (FileItem)result.get(i);
			titles[i] = (i+1) + "." + item.name + "(" + item.size + ")";
		}

		new AlertDialog.Builder(context).setTitle("磁力链接视频信息-选择播放")
    		.setItems(titles, new ChoiceClickListener(this, result))
    		.setNegativeButton("取消", null).show();

    }
    
	private void bindPlayButton()
    {
		// The code image gets its own runner and image fetcher, separate from parser.
		AsyncTaskRunner asyncSearch = new AsyncTaskRunner(context);
    	ImageFetcher mImageFetcher = new ImageFetcher();
    	codeImage.setOnClickListener(new VideoVerifyClickListener(this, asyncSearch, mImageFetcher));
    }
    
    private void showEd2kInfo(String url)
    {
    	// parseItem returns null for a link it cannot read. That clears videoName and shows the
    	// invalid-link toast instead of the dialog.
    	FileItem item = FormatUtils.parseItem(url);
    	if(item != null)
    	{
	    	videoName = item.name;
	    	
	    	AlertDialog.Builder dlg = new AlertDialog.Builder(context);
	    	dlg.setTitle("电驴链接视频信息");
	    	dlg.setMessage(item.name + "(" + item.size + ")");
	    	dlg.setPositiveButton("播放", new PlayClickListener(this, url));
			dlg.show();
    	}
    	else
    	{
    		videoName = "";
    		Toast.makeText(context, "链接地址无效", Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void initViews()
    {
    	progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在解析视频地址");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		parser = new AsyncTaskRunner(context);
		codeDialog = new MessageDialog(context, R.style.MessageDialog);
			
		// The code dialog's content is inflated once here. codeImage and codeInput are kept so the
		// listeners can reach them later.
		View rootView = LayoutInflater.from(context).inflate(
    			R.layout.layout_code, null, false);
		
		codeImage = (ImageView)rootView.findViewById(R.id.img_code);
    	codeInput = (EditText)rootView.findViewById(R.id.txt_code);

    	codeDialog.setContentView(rootView);
		codeDialog.setTitle("请输入验证码再试");
		
		View btnCancel = rootView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new CancelClickListener(this));

		View btnOk = rootView.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new SubmitCodeListener(this));
		// bindPlayButton uses codeImage, so it must come after the lookup above.
		bindPlayButton();
    }
    
    public void playUrl(String link)
    {
    	if(movieInfo != null)
    	{
    		AppDataManager.dataStore.save(movieInfo);
    	}
    	
    	// Only the text after the last slash is shown: "dir/movie.mp4" becomes "movie.mp4". With
    	// no slash, lastIndexOf gives -1 and the whole name is kept.
    	String name = videoName.substring(videoName.lastIndexOf("/") + 1);
    	Intent intent = new Intent(context, VideoViewPlayingActivity.class);
        intent.setData(Uri.parse(link));
        intent.putExtra("name", name);
    	
    	context.startActivity(intent);
    }
    
    public void handleLink(String url, FavoriteItem movieInfo)
    {
    	this.movieInfo = movieInfo;
    	BaiduPanClient.setSavePath(cookie);
    	currentLink = url;
    	
    	// direct links play at once, ed2k and magnet links are resolved first
    	if(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))
    	{
    		playUrl(url);
    	}
    	else if(url.startsWith("ed2k") || url.startsWith("magnet"))
    	{
    		// Both ed2k and magnet links are stored here, because ChoiceClickListener reparses
    		// ed2kLink after a file is picked.
    		ed2kLink = url;
    		if(url.startsWith("ed2k"))
    		{
    			showEd2kInfo(url);
    		}
    		else
    		{
    			parser.execute(url, new SearchResultCallback(this));
    		}
    	}
    	else
    	{
			// Any other scheme only shows the toast, though movieInfo and currentLink were already
			// replaced above.
			Toast.makeText(context, "链接地址无效", Toast.LENGTH_SHORT).show();
    	}
    }
}
