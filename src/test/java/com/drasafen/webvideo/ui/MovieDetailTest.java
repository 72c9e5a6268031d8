/*
 * Exercises MovieDetailActivity on URL. openDetail builds it with an empty name and waits until
 * the error layout is GONE, which the tests treat as loaded. The first test checks the parsed
 * fields, the three tabs, the episode and related grids, sharing, and following then unfollowing
 * across two instances. The second stalls every AsyncTask, so following must work before anything
 * loads, for MovieDetailActivity and BTDetailActivity alike, and a nameless related movie must
 * open with an absolute url.
 */
package com.drasafen.webvideo.ui;

import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.adapter.MovieGridAdapter;
import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.model.movie.MovieEpisode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    static final String URL = "http://www.4567.tv/movie/1.html";

    static MovieDetailActivity openDetail() throws Exception {
        // With name "", the title must come from the parsed page, which the first test checks is
        // non-empty.
        Intent intent = new Intent().putExtra("url", URL).putExtra("name", "");
        final MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.error_layout).getVisibility() == View.GONE);
        return detail;
    }

    static String text(MovieDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsEverythingParsedAndFollows() throws Exception {
        startMain();
        MovieDetailActivity detail = openDetail();
        assertEquals(detail.name, detail.getTitle());
        assertFalse(detail.name.isEmpty());
        assertTrue(text(detail, R.id.txtState).startsWith("状态"));
        // Actor, region, year and update time must each be non-empty.
        for (int id : new int[]{R.id.txtActor, R.id.txtRegion, R.id.txtYear, R.id.txtUpdate}) {
            assertFalse(text(detail, id).isEmpty());
        }
        String content = text(detail, R.id.txtContent);
        // The content starts with the category label, holds the synopsis label and never prints a
        // field as the literal "null".
        assertTrue(content.startsWith("大类：  ") && content.contains("剧情简介：  ") && !content.contains("null"));
        TabHost tabs = (TabHost) detail.findViewById(R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // The page served for URL gives two episode links and four related movies.
        assertEquals(2, ((GridView) detail.findViewById(R.id.tab_url)).getAdapter().getCount());
        GridView related = (GridView) detail.findViewById(R.id.gridView);
        assertEquals(4, related.getAdapter().getCount());
        related.getAdapter().getView(0, null, related).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url")
                .startsWith("http://www.4567.tv/movie/"));

        // Sharing before picking an episode only shows the toast. After episode 0 is clicked, the
        // chooser's wrapped intent carries text containing the ed2k link.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.share));
        assertEquals("先选择地址才能分享", ShadowToast.getTextOfLatestToast());
        GridView episodes = (GridView) detail.findViewById(R.id.tab_url);
        episodes.getAdapter().getView(0, null, episodes).performClick();
        assertTrue(shadowOf(detail).clickMenuItem(R.id.share));
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("ed2k://"));

        // Following stores the movie with type 1. A second instance reads that state and shows
        // "取消关注", and clicking it there removes the follow.
        detail.btn_like.performClick();
        assertTrue(AppDataManager.dataStore.isFavorite(URL, 1));
        MovieDetailActivity again = openDetail();
        assertEquals("取消关注", again.btn_like.getText().toString());
        again.btn_like.performClick();
        assertFalse(AppDataManager.dataStore.isFavorite(URL, 1));
    }

    @Test
    public void followsBeforeTheDetailLoadsAndOpensANamelessRelatedMovie() throws Exception {
        startMain();
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the detail pages never finish loading
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class,
                new Intent().putExtra("url", URL).putExtra("name", "")).setup().get();
        detail.btn_like.performClick();
        assertTrue(AppDataManager.dataStore.isFavorite(URL, 1));
        // BTDetailActivity also needs a "type" extra naming its rule; its follow is stored under
        // the same type 1.
        String btUrl = "http://www.bttiantang.com/subject/1.html";
        BTDetailActivity bt = Robolectric.buildActivity(BTDetailActivity.class, new Intent()
                .putExtra("url", btUrl).putExtra("name", "").putExtra("type", "BT天堂")).setup().get();
        bt.btn_like.performClick();
        assertTrue(AppDataManager.dataStore.isFavorite(btUrl, 1));

        MovieEpisode nameless = new MovieEpisode();
        nameless.setUrl("/movie/2.html");
        nameless.setTitle("");
        GridView related = (GridView) detail.findViewById(R.id.gridView);
        // A MovieGridAdapter over one nameless episode: its click starts a detail page whose url
        // gets the site host prefixed to "/movie/2.html" and whose name stays "".
        new MovieGridAdapter(detail, new MovieEpisode[]{nameless}).getView(0, null, related).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("", opened.getStringExtra("name"));
        assertEquals("http://www.4567.tv/movie/2.html", opened.getStringExtra("url"));
    }
}
