/*
 * Main tabbed screen that also starts the background push service. onCreate sets up the action bar
 * logo and initializes the toast, image loader and data-manager helpers. It then builds the tab
 * host, creates the app's directories and runs checkUpdate. Tabs come from the TabType values,
 * each tagged with its title string, and onTabChanged uses that tag through getCurrentFragment to
 * notify the current fragment. onStart calls startService each time the activity becomes visible,
 * and the back key goes to DoubleBackExitHelper.
 */
package com.drasafen.webvideo.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.pan.BaiduPanClient;
import com.drasafen.webvideo.app.AppContext;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.base.BaseActivity;
import com.drasafen.webvideo.image.ImageLoaderUtil;
import com.drasafen.webvideo.listener.TabReselectListener;
import com.drasafen.webvideo.service.PullMessageService;
import com.drasafen.webvideo.util.FileUtils;
import com.drasafen.webvideo.util.FormatUtils;
import com.drasafen.webvideo.util.ToastUtils;
import com.drasafen.webvideo.widget.MyFragmentTabHost;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    private DoubleBackExitHelper mDoubleClickExit;
    public MyFragmentTabHost mTabHost;

    /**
     * The first run stores the current time under KEY_CHECK_UPDATE and does nothing else. Later
     * runs compare now with that stored time and schedule MainDelayedUpdateTask two seconds later
     * once two whole days have passed; this branch does not rewrite the stored time.
     */
    private void checkUpdate() {
        String key = AppContext.getString("KEY_CHECK_UPDATE", null);
        if (key == null) {
            AppContext.putString("KEY_CHECK_UPDATE", FormatUtils.formatDateTime(System.currentTimeMillis()));
        } else {
            String dataTime = FormatUtils.formatDateTime(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // Both strings are parsed with the same minute-precision pattern. If either fails
                // to parse, the exception is swallowed and no update is scheduled.
                Date now = formatter.parse(dataTime);
                Date recorded = formatter.parse(key);
                long nowTime = now.getTime();
                long recordedTime = recorded.getTime();
                // 距记录时间超过两天时 延迟两秒执行
                long days = (nowTime - recordedTime) / (1000 * 60 * 60 * 24);
                if (days >= 2) {
                    new Handler().postDelayed(new MainDelayedUpdateTask(this), 2 * 1000);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取当前tab 碎片
     */
    private Fragment getCurrentFragment() {
        // Looks the fragment up by the current tab's tag, which is the title string set in
        // initTabs; returns null if no fragment has that tag.
        return getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    private void initData() {
        // AppDataManager.init runs in onCreate before these directory fields are read here.
        FileUtils.makeDirs(AppDataManager.rootDir);
        FileUtils.makeDirs(AppDataManager.seedDir);
        FileUtils.makeDirs(AppDataManager.videoDir);
        FileUtils.makeDirs(AppDataManager.cacheDir);
    }

    private void initTabs() {
        // Adds one tab per TabType constant, in declaration order; tab 0, selected in initView, is
        // the first constant.
        TabType[] tabs = TabType.values();
        for (int i = 0; i < tabs.length; i++) {
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(tabs[i].getTitleRes()));
            View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            Drawable drawable = this.getResources().getDrawable(tabs[i].getIconRes());
            title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            title.setText(getString(tabs[i].getTitleRes()));
            tab.setIndicator(indicator);
            tab.setContent(new MainTabContentFactory(this));
            mTabHost.addTab(tab, tabs[i].getFragmentClass(), null);
        }
    }

    private void initView() {
        mDoubleClickExit = new DoubleBackExitHelper(this);
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // setShowDividers exists only from API 11, one level above GINGERBREAD_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        initTabs();
        mTabHost.setCurrentTab(0);
        // Registered after the initial setCurrentTab(0), so that first selection happens before
        // the listener is in place.
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        ToastUtils.init(this);
        ImageLoaderUtil.init(this);
        AppDataManager.init(this);
        BaiduPanClient.setDefaultCookie();
        initView();
        initData();
        checkUpdate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, MovieSearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only logs; the service started in onStart is not stopped here.
        Log.e("Tag", "停止服务");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back presses are fully handled by DoubleBackExitHelper, whose return value is
                // passed through.
                return mDoubleClickExit.handleBackKey(keyCode, e);
        }
        return super.onKeyDown(keyCode, e);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //启动服务
        Intent intent = new Intent(this, PullMessageService.class);
        // Repeated calls on each onStart reach the running service without creating a second
        // instance, so PullMessageService.onCreate and its PullThread start once per service
        // lifetime.
        startService(intent);

        Log.e("Tag", "开启服务");
    }

    @Override
    public void onTabChanged(String tabId) {
        final int size = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < size; i++) {
            View v = mTabHost.getTabWidget().getChildAt(i);
            // Runs on every tab change: the new current tab's indicator is selected and the others
            // cleared. Its fragment gets onTabReselect if it implements TabReselectListener.
            if (i == mTabHost.getCurrentTab()) {
                v.setSelected(true);
                // 再次点击tab
                Fragment fragment = getCurrentFragment();
                if (fragment != null && fragment instanceof TabReselectListener) {
                    ((TabReselectListener) fragment).onTabReselect();
                }
            } else {
                v.setSelected(false);
            }
        }
    }
}
