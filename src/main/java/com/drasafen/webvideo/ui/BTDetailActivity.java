/*
 * Shows a detail screen for an item opened from a list or a push notification. initView reads url,
 * name, text, image and type from the intent, marks the URL pulled when the pull extra is set, and
 * wires the retry and like listeners. initData then starts the page fetch with
 * BTDetailLoadCallback, so initView must run first to supply url. The share menu item uses the URL
 * currently selected in gridTextAdapter.
 */
package com.drasafen.webvideo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.EpisodeAdapter;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.base.BaseActivity;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.util.ErrorNotifier;
import com.drasafen.webvideo.util.ToastUtils;

public class BTDetailActivity extends BaseActivity{
    Button btn_like;
    String name;
    String text;
    String url;
    String image;
    protected EmptyLayout mErrorLayout;
    EpisodeAdapter gridTextAdapter;
    String type;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    private AsyncTaskRunner httpSearch = new AsyncTaskRunner(this);

    public void initData() {
        //爬取网页
        httpSearch.execute(url, new BTDetailLoadCallback(this));
    }

    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        text = intent.getStringExtra("text");
        image = intent.getStringExtra("image");
        type = intent.getStringExtra("type");

        boolean isPull = intent.getBooleanExtra("pull", false);
        if (isPull) {
            AppDataManager.dataStore.markPulled(url);
        }

        // An empty name keeps the default title.
        if (!name.equals("")) {
            setTitle(name);
        }

        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(2);
        mErrorLayout.setOnLayoutClickListener(new BTDetailRetryListener(this));

        btn_like = (Button) findViewById(R.id.btn_like);
        // The button starts with its layout text and switches to the cancel label when the URL is
        // already a favorite.
        if (AppDataManager.dataStore.isFavorite(url, 1)) {
            btn_like.setText("取消关注");
        }
        findViewById(R.id.btn_like).setOnClickListener(new BTDetailLikeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_detail);
        new SpotAdHelper(this).addBannerToActivity();
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_movie, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            // Until gridTextAdapter is assigned, the share item is consumed without action; with
            // an adapter but no selection, a toast asks for one.
            if (gridTextAdapter != null) {
                String currentUrl = gridTextAdapter.getCurrentUrl();
                if (currentUrl == null) {
                    ToastUtils.show("先选择地址才能分享");
                } else {
                    ErrorNotifier.share(this, currentUrl, name, url);
                }
            }
            // Share is reported as handled even when nothing was shared.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
