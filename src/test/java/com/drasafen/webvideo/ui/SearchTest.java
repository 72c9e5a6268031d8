package com.drasafen.webvideo.ui;

import static com.drasafen.webvideo.AppTestSupport.open;
import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.widget.listview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static ListAdapter rows(Fragment tab) {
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
        while (!(field instanceof SearchView)) {
            field = (View) field.getParent();
        }
        SearchView searchView = (SearchView) field;
        searchView.setQuery("猎", true);
        waitFor(() -> rows(tabs.get(0)).getCount() > 2 && rows(tabs.get(1)).getCount() > 2
                && rows(tabs.get(2)).getCount() > 2);
        for (Fragment tab : tabs) {
            ListAdapter adapter = rows(tab);
            assertTrue(adapter.getCount() < 5 + 2);
            for (int i = 1; i < adapter.getCount() - 1; i++) {
                CharSequence name = ((TextView) adapter.getView(i, null, null).findViewById(R.id.txt_name)).getText();
                assertTrue(name.toString().contains("猎"));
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
        assertTrue(detail.getIntent().getStringExtra("image").startsWith("http://"));
    }
}
