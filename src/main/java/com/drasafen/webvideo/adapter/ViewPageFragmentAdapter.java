/*
 * Backs a pager with an ordered list of tab records. addTab appends a record and refreshes the
 * pager. Each page position maps to the record at that index, which supplies the page's title and,
 * on request, a fresh fragment built by reflection with the record's arguments attached.
 */
package com.drasafen.webvideo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per added tab: a fragment of the tab's class with its arguments, titled by the tab.
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addTab(String title, String tag, Class clss, Bundle args) {
        tabs.add(new TabInfo(title, tag, clss, args));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        try {
            // newInstance needs a public no-argument constructor. A class without one, or one that
            // is not a Fragment, fails here and the error is rethrown unchecked.
            Fragment fragment = (Fragment) info.clazz.newInstance();
            fragment.setArguments(info.extras);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
