/*
 * Downloads an app update from the "downUrl" intent extra while showing progress. onCreate binds
 * the text and progress views in initView before initData creates the UpdateHandler and starts an
 * AsyncTaskRunner with UpdateDownloadCallback. The callback gets a save path under
 * AppDataManager.rootDir. The back key is consumed so it cannot close the screen, and onDestroy
 * cancels the runner.
 */
package com.drasafen.webvideo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.net.AsyncTaskRunner;

public class UpdateActivity extends AppCompatActivity {

	Handler handler;

	TextView txtProgress;

	ProgressBar progressBar;

	private AsyncTaskRunner asyncHttpSearch;

	public void initData() {
		String downUrl = getIntent().getStringExtra("downUrl");

		handler = new UpdateHandler(this);

		// The save path is derived from AppDataManager.rootDir and handed to the callback, not to
		// the runner.
		String savePath = AppDataManager.rootDir + "";
		UpdateDownloadCallback callback = new UpdateDownloadCallback(this,
				savePath);
		asyncHttpSearch = new AsyncTaskRunner(this);
		asyncHttpSearch.cancel();
		asyncHttpSearch.execute(downUrl, callback);
	}

	public void initView() {
		invalidateOptionsMenu();
		setTitle("更新最新版本");
		txtProgress = (TextView) findViewById(R.id.txt_progress);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The progress bar runs from 0 to 100, so reported progress is on a percentage scale.
		progressBar.setMax(100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		initView();
		// initData must follow initView so the views exist before the download begins.
		initData();
	}

	@Override
	protected void onDestroy() {
		// asyncHttpSearch is always set at this point, because onCreate calls initData, which
		// creates it.
		asyncHttpSearch.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
