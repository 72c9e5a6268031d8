/*
 * Tests RuleParser.loadRules, which reads an XML rules resource into a map from rule name to
 * SiteRule. withRaw wraps the application so that openRawResource returns the given XML for any
 * id, which lets a test feed rules inline. The first test mixes valid and invalid rules; the
 * second loads the app's own R.raw.rule and then a truncated document.
 */
package com.drasafen.webvideo.parse;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.net.HttpMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RuleParserTest {

    /**
     * One item with field "名称", type 0 and xpath "./a[1]"; rules repeat it to vary their item
     * count.
     */
    static final String ITEM = "<Item><Field>名称</Field><Type>0</Type><Xpath>./a[1]</Xpath></Item>";

    /**
     * Each getResources call makes a new Resources over the real assets, metrics and
     * configuration, overriding only openRawResource. Every id, including the 0 used below,
     * therefore reads the same bytes from a fresh stream.
     */
    static Context withRaw(final String xml) {
        final Context app = RuntimeEnvironment.getApplication();
        final Resources res = app.getResources();
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new ByteArrayInputStream(xml.getBytes());
                    }
                };
            }
        };
    }

    @Test
    public void badRulesAreSkippedAndTheGoodOnesRead() {
        // Only "good" and "post" survive: "no-paging" lacks OffNum and StartPage, and "no-items"
        // has no Item. The XML "&amp;" becomes "&" in baseUrl, and the method is read in either
        // case, "get" and "POST".
        Map rules = RuleParser.loadRules(withRaw("<Rules>"
                + "<Rule name='good'><BaseUrl>http://a/s?k=%s&amp;p={0}</BaseUrl><Charset>gbk</Charset>"
                + "<Method>get</Method><OffNum>10</OffNum><StartPage>0</StartPage>" + ITEM + ITEM + "</Rule>"
                + "<Rule name='post'><BaseUrl>http://d/s</BaseUrl><Method>POST</Method><PostData>k=%s</PostData>"
                + "<OffNum>1</OffNum><StartPage>1</StartPage>" + ITEM + "</Rule>"
                + "<Rule name='no-paging'><BaseUrl>http://b/</BaseUrl>" + ITEM + "</Rule>"
                + "<Rule name='no-items'><BaseUrl>http://c/</BaseUrl><OffNum>1</OffNum><StartPage>1</StartPage></Rule>"
                + "</Rules>"), 0);
        assertEquals(new HashSet<String>(Arrays.asList("good", "post")), rules.keySet());
        assertEquals(HttpMethod.Post, ((SiteRule) rules.get("post")).method);
        SiteRule good = (SiteRule) rules.get("good");
        assertEquals("http://a/s?k=%s&p={0}", good.baseUrl);
        assertEquals("gbk", good.charset);
        assertEquals(HttpMethod.Get, good.method);
        assertEquals(10, good.offNum);
        assertEquals(0, good.startPage);
        assertEquals(2, good.items.size());
        assertEquals("./a[1]", ((ItemRule) good.items.get(0)).xpath);
    }

    @Test
    public void theAppsRulesAllLoad() {
        Map rules = RuleParser.loadRules(RuntimeEnvironment.getApplication(), R.raw.rule);
        assertEquals(new HashSet<String>(Arrays.asList("4567tv", "阳光电影", "阳光电影搜索", "BT天堂")), rules.keySet());
        // Malformed XML yields an empty map instead of an exception.
        assertEquals(0, RuleParser.loadRules(withRaw("<Rules><Rule"), 0).size());
    }
}
