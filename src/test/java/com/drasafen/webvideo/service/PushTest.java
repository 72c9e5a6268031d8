/*
 * Checks PullMessageService's pushes. A followed movie produces a notification whose intent opens
 * its detail page, and opening that page clears the follow, so the next pull pushes a hot-movie
 * recommendation instead. pull drives one pull by hand and waits for a notification whose text
 * starts with a given prefix.
 */
package com.drasafen.webvideo.service;

import static com.drasafen.webvideo.AppTestSupport.startMain;
import static com.drasafen.webvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.db.DataStoreTest;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.ui.MovieDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Runs one pull, as the service's thread does every four hours, and returns its notification. */
    static Notification pull(PullMessageService service, final String text) throws Exception {
        // The shadow manager keeps every posted notification, so older ones stay listed; the loop
        // keeps the last one with the prefix.
        final ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // Calling httpSearch.execute directly with a PullCallback around a PullThread of this
        // service does one cycle's work without waiting on the thread.
        service.httpSearch.execute(null, new PullCallback(new PullThread(service)));
        // A one-element array holds the match because the lambda can capture only effectively
        // final locals.
        final Notification[] found = new Notification[1];
        waitFor(() -> {
            for (Notification n : notifications.getAllNotifications()) {
                if (shadowOf(n).getContentText().toString().startsWith(text)) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void followedMovieWithNewLinksIsPushedOnceThenHotMovies() throws Exception {
        startMain();
        FavoriteItem followed = DataStoreTest.movie("http://www.4567.tv/movie/1.html", 0);
        followed.name = "关注的电影";
        AppDataManager.dataStore.addFavorite(followed);
        // The service is built and created; its pulls run only when pull calls them.
        PullMessageService service = Robolectric.buildService(PullMessageService.class).create().get();

        Notification pushed = pull(service, "你关注的影片:关注的电影");
        assertEquals("关注的电影", shadowOf(pushed).getContentTitle());
        Intent open = shadowOf(pushed.contentIntent).getSavedIntent();
        assertEquals(MovieDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(followed.url, open.getStringExtra("url"));
        // Opening the detail page through the notification's own intent is what leaves the
        // favorites list empty.
        Robolectric.buildActivity(MovieDetailActivity.class, open).setup();
        assertEquals(0, AppDataManager.dataStore.getFavorites().size());

        Notification hot = pull(service, "推荐好电影：");
        assertTrue(shadowOf(hot.contentIntent).getSavedIntent().getStringExtra("url")
                .startsWith("http://www.4567.tv/movie/"));
        // The first notification's intent still holds the followed movie's url after the second
        // pull.
        assertEquals(followed.url, shadowOf(pushed.contentIntent).getSavedIntent().getStringExtra("url"));
    }
}
