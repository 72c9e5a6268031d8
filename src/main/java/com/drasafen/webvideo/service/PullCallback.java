/*
 * Decides what to push in the background. load walks the saved favorites in order and returns the
 * first one whose page now yields download links; if none does, it returns a random entry from the
 * hot list. onResult hands that object to the owning thread's service through notifyMovie. Any
 * exception during fetching or parsing makes load return null instead of a partial result.
 */
package com.drasafen.webvideo.service;

import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.api.site.SiteParser;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.model.movie.MovieEpisode;
import com.drasafen.webvideo.model.movie.MovieInfo;
import com.drasafen.webvideo.net.FetchCallback;
import com.drasafen.webvideo.net.HttpUtil;
import com.drasafen.webvideo.parse.HtmlSelector;

import java.util.ArrayList;
import java.util.Random;

class PullCallback implements FetchCallback {
    final PullThread owner;

    PullCallback(PullThread thread) {
        this.owner = thread;
    }

    @Override
    public Object load(String url) {
        Object result = null;
        ArrayList<FavoriteItem> list = AppDataManager.dataStore.getFavorites();
        try {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    FavoriteItem favoriteItem = list.get(i);
                    // The type decides the parser: this type uses SiteParser's detail parse, and
                    // every other type uses a UTF-8 fetch with HtmlSelector link extraction.
                    if (favoriteItem.type.equals("4567tv")) {
                        String html = HttpUtil.fetch(favoriteItem.url);
                        MovieInfo movieInfo = SiteParser.parseMovieDetail(html);
                        if (movieInfo != null && movieInfo.downloadLinks != null && movieInfo.downloadLinks.length > 0) {
                            return favoriteItem;
                        }
                    } else {
                        String html = HttpUtil.fetchWithCharset(favoriteItem.url, "utf-8");
                        String[] urls = HtmlSelector.extractDownloadLinks(html);
                        if (urls != null && urls.length > 0) {
                            return favoriteItem;
                        }
                    }
                }
            }
            //随机推送最近热映片
            String hotListUrl = "http://www.4567.tv/top/top15.html";
            ArrayList<MovieEpisode> hotList = SiteParser.parseHotList(hotListUrl);
            // An empty hot list leaves result null.
            if (hotList.size() > 0) {
                // Picks a uniform index in 0..size-1; for example, a list of 10 gives 0 to 9.
                int i = new Random().nextInt(hotList.size());
                result = hotList.get(i);
            }

        } catch (Exception e) {
            return null;
        }

        return result;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onResult(Object result) {
        owner.service.notifyMovie(result);
    }
}
