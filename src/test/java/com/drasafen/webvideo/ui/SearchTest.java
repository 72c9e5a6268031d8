/*
 * Tests searching across the three site tabs of MovieSearchActivity. It waits until each tab shows
 * five results, submits "猎", and checks that every remaining name contains it with exactly one
 * ForegroundColorSpan. It then opens a 4567tv result in MovieDetailActivity and a BT天堂 result in
 * BTDetailActivity. The other tests check that a search issued in a SearchFragment's onCreate
 * still runs once its view exists, and that InfoListAdapter clears a recycled row's picture when
 * the new item has none.
 */
package com.drasafen.webvideo.ui;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.InfoListAdapter;
import com.drasafen.webvideo.fragment.SearchFragment;
import com.drasafen.webvideo.widget.listview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static ListAdapter rows(Fragment tab) {
        // Each tab's adapter counts two rows that are not results, hence 5 + 2 and "> 2" below.
        return ((XListView) tab.getView().findViewById(R.id.listView)).getAdapter();
    }

    @Test
    public void searchFiltersEverySiteAndOpensDetails() throws Exception {
        MainActivity main = startMain();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_search));
        MovieSearchActivity search = open(main, MovieSearchActivity.class);
        final List<Fragment> tabs = search.searchViewPagerFragment.getChildFragmentManager().getFragments();
        waitFor(() -> tabs.size() == 3 && rows(tabs.get(0)).getCount() == 5 + 2
                && rows(tabs.get(1)).getCount() == 5 + 2 && rows(tabs.get(2)).getCount() == 5 + 2);

        View field = search.findViewById(R.id.search_src_text);
        // The id belongs to the text field inside the SearchView, so the loop walks up the parents
        // to reach the SearchView itself.
        while (!(field instanceof SearchView)) {
            field = (View) field.getParent();
        }
        SearchView searchView = (SearchView) field;
        // Passing true submits the query, as pressing search would.
        searchView.setQuery("猎", true);
        waitFor(() -> rows(tabs.get(0)).getCount() > 2 && rows(tabs.get(1)).getCount() > 2
                && rows(tabs.get(2)).getCount() > 2);
        for (Fragment tab : tabs) {
            ListAdapter adapter = rows(tab);
            // Every tab must lose some results. Positions 1 to count minus 2 are the results,
            // skipping the first and last rows.
            assertTrue(adapter.getCount() < 5 + 2);
            for (int i = 1; i < adapter.getCount() - 1; i++) {
                CharSequence name = ((TextView) adapter.getView(i, null, null).findViewById(R.id.txt_name)).getText();
                assertTrue(name.toString().contains("猎"));
                // Each shown name must carry exactly one colour span.
                assertEquals(1, ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class).length);
            }
        }

        rows(tabs.get(0)).getView(1, null, null).performClick();
        assertTrue(open(search, MovieDetailActivity.class).getIntent().getStringExtra("url")
                .startsWith("http://www.4567.tv/movie/"));
        View bt = rows(tabs.get(2)).getView(1, null, null);
        bt.performClick();
        BTDetailActivity detail = open(search, BTDetailActivity.class);
        assertEquals("BT天堂", detail.getIntent().getStringExtra("type"));
        // The BT result passes its site type and an absolute image url as extras.
        assertTrue(detail.getIntent().getStringExtra("image").startsWith("http://"));
    }

    @Test
    public void aSearchBeforeTheTabHasAViewRunsWhenTheViewIsMade() throws Exception {
        MainActivity main = startMain();
        // search runs in onCreate, before the fragment has a view, so waitFor passes only if the
        // query is held and run once the list exists.
        final SearchFragment tab = new SearchFragment() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                search("猎");
            }
        };
        Bundle args = new Bundle();
        // "type" selects which site rule the tab searches, here 4567tv.
        args.putString("type", "4567tv");
        tab.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, tab).commit();
        waitFor(() -> rows(tab).getCount() > 2);
        CharSequence name = ((TextView) rows(tab).getView(1, null, null).findViewById(R.id.txt_name)).getText();
        assertTrue(name.toString().contains("猎"));
        assertEquals(1, ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void aRecycledRowWithoutAPictureShowsNone() throws Exception {
        startMain();
        InfoListAdapter adapter = new InfoListAdapter(RuntimeEnvironment.getApplication(),
                new String[]{"名称", "日期", "图片", "链接"}, "4567tv");
        adapter.addItems(Arrays.asList(new String[]{"甲", "2015", "http://www.4567.tv/img/1.png", "/movie/1.html"},
                new String[]{"乙", "2016", "", "/movie/2.html"}));
        View row = adapter.getView(0, null, null);
        final ImageView picture = (ImageView) row.findViewById(R.id.img_movie);
        // The first row's picture loads asynchronously, so the test waits for a drawable.
        waitFor(() -> picture.getDrawable() != null);
        // Passing row as convertView makes the adapter reuse it. The ImageView kept from the first
        // binding must then lose its drawable, so the old picture does not show on a row without
        // one.
        assertSame(row, adapter.getView(1, row, null));
        assertNull(picture.getDrawable());
    }
}
