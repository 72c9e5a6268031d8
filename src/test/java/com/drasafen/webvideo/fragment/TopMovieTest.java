/*
 * Covers the ranking tab: switches the main TabHost to index 1 and finds the fragment tagged "排行".
 * It waits for 15 ranked rows, checks the first row's number and score label, pulls down to
 * refresh, then opens a detail page from a row. A TopMovieAdapter built by hand around an episode
 * with an empty title checks that the empty name reaches the detail intent as it is.
 */
package com.drasafen.webvideo.fragment;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.TopMovieAdapter;
import com.drasafen.webvideo.model.movie.MovieEpisode;
import com.drasafen.webvideo.ui.MainActivity;
import com.drasafen.webvideo.ui.MovieDetailActivity;
import com.drasafen.webvideo.widget.listview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TopMovieTest {

    /**
     * Sends one synthetic drag, all with the same timestamp: down at y 10, nine moves every 50 px
     * from 60 to 460, and up at 460. The list therefore sees one continuous 450 px pull downward.
     */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 460, 0));
    }

    @Test
    public void hotListRefreshesWhenPulledAndOpensDetails() throws Exception {
        MainActivity main = startMain();
        main.mTabHost.setCurrentTab(1);
        final XListView list = (XListView) main.getSupportFragmentManager().findFragmentByTag("排行")
                .getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15 + 2);
        ListAdapter rows = list.getAdapter();
        // Position 1 is the first movie; position 0 is one of the two extra rows counted in 15 +
        // 2, which is why the number shown is "1".
        View first = rows.getView(1, null, list);
        assertEquals("1", ((TextView) first.findViewById(R.id.txtNum)).getText());
        assertTrue(((TextView) first.findViewById(R.id.txtScore)).getText().toString().startsWith("评分:"));

        // A refresh is detected by a new adapter object rather than by its contents, since the
        // reloaded rows could equal the old ones.
        final ListAdapter before = list.getAdapter();
        pullDown(list);
        waitFor(() -> list.getAdapter() != before);
        assertNotSame(before, list.getAdapter());

        // The row view built before the refresh still carries its click handler and opens the
        // detail page.
        first.performClick();
        MovieDetailActivity detail = open(main, MovieDetailActivity.class);
        assertEquals(((TextView) first.findViewById(R.id.txtName)).getText(),
                detail.getIntent().getStringExtra("name"));
        assertTrue(detail.getIntent().getStringExtra("url").startsWith("http://www.4567.tv/movie/"));

        MovieEpisode nameless = new MovieEpisode();
        nameless.setUrl("/movie/2.html");
        nameless.setTitle("");
        // Only the name extra is checked, and it must stay "" rather than being filled from
        // elsewhere.
        new TopMovieAdapter(main, new ArrayList(Arrays.asList(nameless))).getView(0, null, list).performClick();
        assertEquals("", open(main, MovieDetailActivity.class).getIntent().getStringExtra("name"));
    }
}
