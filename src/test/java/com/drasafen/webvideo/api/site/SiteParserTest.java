package com.drasafen.webvideo.api.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasafen.webvideo.model.movie.MovieInfo;
import com.drasafen.webvideo.net.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SiteParserTest {

    @Test
    public void detailWithoutDownloadsStillHasItsInfo() throws Exception {
        StandIns.start();
        MovieInfo info = SiteParser.parseMovieDetail(HttpUtil.fetch("http://www.4567.tv/movie/5.html"));
        assertNull(info.downloadLinks);
        assertTrue(info.status.startsWith("状态"));
        assertFalse(info.firstInfo.contains("状态"));
        assertEquals(4, info.relatedItems.length);
        assertTrue(info.relatedItems[0].url.startsWith("/movie/"));
    }

    @Test
    public void otherSitesDetailPagesGiveTheirLinks() throws Exception {
        StandIns.start();
        MovieInfo gb = SiteParser.parseGb2312Detail("http://www.ygdy8.net/html/gndy/dyzz/1.html");
        assertTrue(gb.downloadLinks.length > 0 && gb.downloadLinks[0].startsWith("ed2k://"));
        assertFalse(gb.description.isEmpty());
        MovieInfo bt = SiteParser.parseBtDetail("http://www.bttiantang.com/subject/1.html");
        assertTrue(bt.downloadLinks[0].startsWith("http://www.bttiantang.com/download.php?n=1"));
        assertFalse(bt.description.isEmpty());
    }
}
