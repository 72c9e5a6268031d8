/*
 * Checks BaiduPanClient's static helpers. torrentToMagnet turns a torrent file into a magnet link
 * built from its info hash and display name, and gives null for a file that is not a torrent or
 * does not exist. The second test runs after StandIns.start() and checks that refused magnet
 * queries, offline-task requests and streamability checks give null or false.
 */
package com.drasafen.webvideo.pan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class BaiduPanClientTest {

    @Test
    public void torrentBecomesTheMagnetOfItsInfoHash() {
        assertEquals("magnet:?xt=urn:btih:6d8a056dec04c35a5e7eaa7caa408513b202676a&dn=Sample.Movie.2015.720p",
                BaiduPanClient.torrentToMagnet("stubs/server/data/sample.torrent"));
        assertNull(BaiduPanClient.torrentToMagnet("pom.xml"));
        assertNull(BaiduPanClient.torrentToMagnet("stubs/server/data/none.torrent"));
    }

    @Test
    public void refusedRequestsGiveNothing() throws Exception {
        StandIns.start();
        BaiduPanClient.setSavePath("/ed2k/");
        // The first addOfflineTask passes no verify code. The second passes "0000" with a fresh
        // token, the first ";"-separated part of getVerifyCode's result, and is still refused, so
        // the file never becomes streamable.
        assertNull(BaiduPanClient.queryMagnetInfo("magnet:?xt=urn:btih:0000000000000000000000000000000000000000"));
        assertFalse(BaiduPanClient.isStreamable("none.mkv"));
        String link = "ed2k://|file|none.mkv|1024|0123456789ABCDEF0123456789ABCDEF|/";
        assertFalse(BaiduPanClient.addOfflineTask(link, null, null));
        String token = BaiduPanClient.getVerifyCode().split(";")[0];
        assertFalse(BaiduPanClient.addOfflineTask(link, "input=0000&vcode=" + token, null));
        assertFalse(BaiduPanClient.isStreamable("none.mkv"));
    }
}
