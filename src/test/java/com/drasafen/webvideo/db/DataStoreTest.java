package com.drasafen.webvideo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasafen.webvideo.model.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    public static FavoriteItem movie(String url, int hasEpisodes) {
        FavoriteItem item = new FavoriteItem();
        item.url = url;
        item.name = url;
        item.type = "4567tv";
        item.image = "";
        item.hasEpisodes = hasEpisodes;
        return item;
    }

    static String url(List videos, int i) {
        return ((FavoriteItem) videos.get(i)).url;
    }

    @Test
    public void favouritesHistoryAndPushRules() {
        DataStore store = new DataStore(RuntimeEnvironment.getApplication());
        store.addFavorite(movie("a", 0));
        store.addFavorite(movie("b", 1));
        store.save(movie("a", 1));
        store.save(movie("c", 1));

        assertTrue(store.isFavorite("a", 1));
        assertFalse(store.isFavorite("c", 1));
        assertTrue(store.isFavorite("c", 0));
        assertEquals(1, store.getFavorites().size());
        assertEquals("a", store.getFavorites().get(0).url);
        store.markPulled("a");
        assertEquals(0, store.getFavorites().size());

        assertEquals("c", url(store.getVideos(0), 0));
        store.save(movie("a", 1));
        List history = store.getVideos(0);
        assertEquals(2, history.size());
        assertEquals("a", url(history, 0));

        store.removeFavorite("a", 1);
        assertFalse(store.isFavorite("a", 1));
        assertTrue(store.isFavorite("a", 0));
        assertEquals(1, store.getVideos(1).size());
    }
}
