/*
 * Drives the home tab end to end under Robolectric. It waits for the category list to fill and
 * finds the row labelled "动作电影". Clicking a grid cell there reaches the movie detail page, and
 * clicking the row itself reaches the category page, where tab switching and paging in the first
 * list are checked. The helpers startMain, open and waitFor come from AppTestSupport, and waitFor
 * polls until its condition holds, so each assertion after it runs only once the asynchronous load
 * has landed.
 */
package com.drasafen.webvideo.fragment;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.ui.MainActivity;
import com.drasafen.webvideo.ui.MovieClassActivity;
import com.drasafen.webvideo.ui.MovieDetailActivity;
import com.drasafen.webvideo.widget.listview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void homeShowsCategoriesThatOpenMoviesAndCategoryPages() throws Exception {
        MainActivity main = startMain();
        final ListView list = (ListView) main.findViewById(R.id.listBox);
        // The adapter is set only after the home data arrives, so the count can only be read once
        // it exists.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        View row = null;
        // Rows are built fresh through getView instead of being read from the list's children. The
        // last row with a matching label wins, and row stays null if none matches.
        for (int i = 0; i < 6; i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.txtType)).getText().equals("动作电影")) {
                row = v;
            }
        }
        GridView grid = (GridView) row.findViewById(R.id.gridView);
        assertEquals(9, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).performClick();
        MovieDetailActivity detail = open(main, MovieDetailActivity.class);
        assertTrue(detail.getIntent().getStringExtra("url").startsWith("http://www.4567.tv/movie/"));

        row.performClick();
        MovieClassActivity classes = open(main, MovieClassActivity.class);
        LinearLayout strip = (LinearLayout) classes.findViewById(R.id.tab_strip);
        assertEquals(6, strip.getChildCount());
        assertEquals("动作片", ((TextView) strip.getChildAt(0)).getText());
        strip.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) classes.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected() && !strip.getChildAt(0).isSelected());

        // The pager's first page is a fragment holding a child fragment whose view holds the list;
        // index 0 is taken at both levels.
        final XListView movies = (XListView) classes.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        final ListAdapter rows = movies.getAdapter();
        // The count is five movies plus two rows that are not movies; the last of those wraps the
        // load-more footer clicked below.
        waitFor(() -> rows.getCount() == 5 + 2);
        View footer = ((LinearLayout) rows.getView(rows.getCount() - 1, null, movies)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // The first click loads a second page of five (10 + 2). The second click finds nothing
        // more, shows the toast, leaves the count at 12 and hides the footer.
        footer.performClick();
        waitFor(() -> rows.getCount() == 10 + 2);
        footer.performClick();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10 + 2, rows.getCount());
        assertEquals(View.GONE, footer.getVisibility());
    }
}
