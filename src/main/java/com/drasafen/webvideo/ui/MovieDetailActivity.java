/*
 * Shows a movie's detail page from the url and name intent extras. initView reads them, marks the
 * URL pulled when the screen is opened from a push, sets the title and like-button state, and
 * installs the retry and like listeners. initData then fetches the page with MovieDetailCallback.
 * The share menu item passes the URL selected in gridTextAdapter, together with the name and page
 * URL, to ErrorNotifier.share.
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

public class MovieDetailActivity extends BaseActivity {

    Button btn_like;
    String name;
    String url;
    String imageUrl;
    protected EmptyLayout mErrorLayout;
    EpisodeAdapter gridTextAdapter;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    private AsyncTaskRunner httpSearch = new AsyncTaskRunner(this);

    /**
     * Reads url, so it must run after initView.
     */
    public void initData() {
        //爬取网页
        httpSearch.execute(url, new MovieDetailCallback(this));
    }

    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");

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
        mErrorLayout.setOnLayoutClickListener(new MovieDetailRetryListener(this));

        btn_like = (Button) findViewById(R.id.btn_like);
        // The like button shows the cancel label only when this URL is already a favorite.
        if (AppDataManager.dataStore.isFavorite(url, 1)) {
            btn_like.setText("取消关注");
        }
        btn_like.setOnClickListener(new MovieDetailLikeListener(this));
    }


    /**
     * 电影详情页
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up error_layout and btn_like.
        setContentView(R.layout.activity_movie_detail);
        new SpotAdHelper(this).addBannerToActivity();
        initView();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_movie, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            // With no adapter yet, the share tap is consumed silently; an adapter with no
            // selection shows a toast instead.
            if (gridTextAdapter != null) {
                String currentUrl = gridTextAdapter.getCurrentUrl();
                if (currentUrl == null) {
                    ToastUtils.show("先选择地址才能分享");
                } else {
                    ErrorNotifier.share(this, currentUrl, name, url);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
