package com.drasafen.webvideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drasafen.webvideo.model.FileItem;

import org.junit.Test;

public class FormatUtilsTest {

    @Test
    public void ed2kFileLinksGiveNameAndSizeOthersNothing() {
        FileItem item = FormatUtils.parseItem(
                "ed2k://|file|%E6%88%98%E7%8B%BC.mkv|1468006400|0123456789ABCDEF0123456789ABCDEF|/");
        assertEquals("战狼.mkv", item.name);
        assertEquals("1.4GB", item.size);
        assertNull(FormatUtils.parseItem("magnet:?xt=urn:btih:0123"));
        assertNull(FormatUtils.parseItem("ed2k://|server|10.0.0.1|4661|/"));
        assertNull(FormatUtils.parseItem("ed2k://|file|a.mkv|big|0123|/"));
    }
}
