package com.drasafen.webvideo.fragment;

import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.ui.MovieClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieLoadCallbackTest {

    static MovieFragment firstTab() throws Exception {
        startMain();
        MovieClassActivity classes = Robolectric.buildActivity(MovieClassActivity.class).setup().get();
        final MovieFragment tab = (MovieFragment) classes.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        waitFor(() -> tab.arrayAdapter.getCount() == 5);
        return tab;
    }

    static View footer(MovieFragment tab) {
        return ((LinearLayout) tab.listView.getAdapter().getView(tab.listView.getAdapter().getCount() - 1,
                null, tab.listView)).getChildAt(0);
    }

    static List rows(String... links) {
        List rows = new ArrayList();
        for (String link : links) {
            rows.add(new String[]{"片名", "", "", "", "", link});
        }
        return rows;
    }

    @Test
    public void pagesEndOnARepeatedLastRowOrAShortPage() throws Exception {
        MovieFragment tab = firstTab();
        String[] last = (String[]) tab.arrayAdapter.getItem(4);
        MovieLoadCallback callback = new MovieLoadCallback(tab);

        callback.onResult(rows("http://other", last[last.length - 1]));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(5, tab.arrayAdapter.getCount());
        assertEquals(View.GONE, footer(tab).getVisibility());

        callback.onEmpty();
        assertEquals("加载更多数据失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, footer(tab).getVisibility());

        callback.onResult(rows("http://x/6", "http://x/7"));
        assertEquals(7, tab.arrayAdapter.getCount());
        assertEquals(View.GONE, footer(tab).getVisibility());
    }

    @Test
    public void aFailedFirstPageRetriesOnTap() throws Exception {
        final MovieFragment tab = firstTab();
        tab.arrayAdapter.clear();
        new MovieLoadCallback(tab).onEmpty();
        View error = tab.getView().findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        waitFor(() -> tab.arrayAdapter.getCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
