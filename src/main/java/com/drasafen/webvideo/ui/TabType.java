/*
 * Lists the main tabs, each with a title string, an icon drawable and a fragment class, in
 * declaration order, which is the order values() returns.
 */
package com.drasafen.webvideo.ui;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.fragment.ExploreFragment;
import com.drasafen.webvideo.fragment.MySelfFragment;
import com.drasafen.webvideo.fragment.NewsFragment;
import com.drasafen.webvideo.fragment.TopMovieFragment;

/**
 * The main screen's tabs, in order.
 */
public enum TabType {
    /**
     * To add a tab, add a constant with its resources and fragment. Its place in this list sets
     * where values() yields it.
     */
    NEWS(R.string.main_tab_news, R.drawable.tab_icon_news, NewsFragment.class),
    TOP(R.string.main_tab_top, R.drawable.tab_icon_top, TopMovieFragment.class),
    EXPLORE(R.string.main_tab_explore, R.drawable.tab_icon_explore, ExploreFragment.class),
    ME(R.string.main_tab_me, R.drawable.tab_icon_me, MySelfFragment.class);

    private final int titleRes;
    private final int iconRes;
    private final Class fragmentClass;

    TabType(int titleRes, int iconRes, Class fragmentClass) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }
}
