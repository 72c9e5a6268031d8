/*
 * Maps numeric screen types to a title and a fragment class. fromType scans the constants for the
 * matching value.
 */
package com.drasafen.webvideo.model;

import com.drasafen.webvideo.fragment.AboutFragment;
import com.drasafen.webvideo.fragment.FeedbackFragment;
import com.drasafen.webvideo.fragment.HistoryFragment;
import com.drasafen.webvideo.fragment.SettingFragment;

/**
 * The screens SimpleBackActivity shows, by the value passed in its "type" extra.
 */
public enum MovieClassType {
    HISTORY(1, "观看历史", HistoryFragment.class),
    /**
     * LIKE reuses HistoryFragment, so here the two screens differ only in value and title.
     */
    LIKE(2, "我的收藏", HistoryFragment.class),
    Setting(3, "设置", SettingFragment.class),
    About(4, "关于", AboutFragment.class),
    Feeback(5, "意见反馈", FeedbackFragment.class);

    private final int value;
    private final String title;
    private final Class fragmentClass;

    MovieClassType(int value, String title, Class fragmentClass) {
        this.value = value;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    /**
     * A linear search over the five constants. An unknown number such as 0 or 6 returns null,
     * which callers must handle.
     */
    public static MovieClassType fromType(int type) {
        for (MovieClassType t : values()) {
            if (t.value == type) {
                return t;
            }
        }
        return null;
    }
}
