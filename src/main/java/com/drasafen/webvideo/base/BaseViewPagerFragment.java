/*
 * Builds a tabbed pager. onCreateView inflates a tab strip and a pager, then lets the subclass
 * fill a new adapter in onSetupTabAdapter. It then adds one title view per page, tagged with the
 * page's index. Tapping a title moves the pager to that index, and each page change marks only the
 * matching title as selected. The subclass sets the off-screen page limit after the adapter is
 * attached.
 */
package com.drasafen.webvideo.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.ViewPageFragmentAdapter;

/**
 * A strip of tab titles over a pager of child fragments; a title shows its page, and the page
 * shown marks its title.
 */
public abstract class BaseViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    protected ViewPager mViewPager;
    private LinearLayout mTabStrip;
    private final View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This reads the index stored by setTag in onCreateView, so every view given this
            // listener needs an Integer tag.
            mViewPager.setCurrentItem((Integer) v.getTag());
        }
    };

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

    protected abstract void setScreenPageLimit();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_viewpage_fragment, container, false);
        mTabStrip = (LinearLayout) view.findViewById(R.id.tab_strip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getChildFragmentManager());
        // Tabs must be added here, before the loop, because the strip is built once from the
        // adapter's count.
        onSetupTabAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = (TextView) inflater.inflate(R.layout.item_pager_tab, mTabStrip, false);
            title.setText(adapter.getPageTitle(i));
            title.setTag(i);
            title.setOnClickListener(tabClick);
            mTabStrip.addView(title);
        }
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        setScreenPageLimit();
        // Called directly so the first title is marked selected as soon as the view is built.
        onPageSelected(0);
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
