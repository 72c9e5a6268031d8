/*
 * Immutable bundle of a tab's title, url, target class and extra arguments, all fixed in the
 * constructor.
 */
package com.drasafen.webvideo.adapter;

import android.os.Bundle;

public final class TabInfo {
    public final String title;
    public final String url;
    public final Class clazz;
    public final Bundle extras;

    public TabInfo(String title, String url, Class clazz,
                   Bundle extras) {
        this.title = title;
        this.url = url;
        this.clazz = clazz;
        this.extras = extras;
    }

}
