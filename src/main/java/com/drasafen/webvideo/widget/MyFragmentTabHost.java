package com.drasafen.webvideo.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.drasafen.webvideo.adapter.TabInfo;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments: the chosen tab's fragment is shown in the container, made
 * once and tagged with the tab's tag, and the others are hidden.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener listener;
    private Fragment current;

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        listener = l;
    }

    public void addTab(TabSpec spec, Class clss, Bundle args) {
        tabs.add(new TabInfo(spec.getTag(), spec.getTag(), clss, args));
        addTab(spec);
    }

    @Override
    public void onTabChanged(String tabId) {
        for (TabInfo tab : tabs) {
            if (tab.url.equals(tabId)) {
                FragmentTransaction ft = manager.beginTransaction();
                if (current != null) {
                    ft.hide(current);
                }
                current = manager.findFragmentByTag(tabId);
                if (current == null) {
                    try {
                        current = (Fragment) tab.clazz.newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    current.setArguments(tab.extras);
                    ft.add(containerId, current, tabId);
                } else {
                    ft.show(current);
                }
                ft.commit();
            }
        }
        if (listener != null) {
            listener.onTabChanged(tabId);
        }
    }
}
