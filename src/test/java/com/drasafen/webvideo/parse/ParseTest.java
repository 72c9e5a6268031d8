/*
 * Unit-tests the rule-driven scraper: HtmlSelector path queries over Jsoup documents, PageScraper
 * turning HTML or JSON into rows of strings, JsonPath lookups, HttpUtil.extractBetween and paging
 * over fetched pages. ItemRule and SiteRule are filled by direct field assignment, so each test
 * builds just the rule it needs. Two tests fetch over HTTP: one after StandIns.start() with the
 * app's "4567tv" rule, one from a local HttpServer on a free port.
 */
package com.drasafen.webvideo.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.net.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ParseTest {

    /**
     * There are three items: a named link with two spans, an empty link text with one span, and a
     * named link with no span. The p and b elements before the list check that selectors skip
     * unrelated siblings.
     */
    static final String PAGE = "<html><body><p>x</p><div id='main'><b>skip</b><ul class='list'>"
            + "<li><a href='/m/1.html'>甲</a><span>1</span><span>2</span></li>"
            + "<li><a href='/m/2.html'></a><span>3</span></li>"
            + "<li><a href='/m/3.html'>丙</a></li></ul></div></body></html>";

    /**
     * As the rows below show, type 0 reads an element's text and type 1 reads the named attribute,
     * so href gives "/m/1.html".
     */
    static ItemRule item(String xpath, int type, String attribute) {
        ItemRule item = new ItemRule();
        item.xpath = xpath;
        item.type = type;
        item.attribute = attribute;
        return item;
    }

    @Test
    public void htmlPathsSelectByIdClassAndOneBasedIndex() {
        Document doc = Jsoup.parse(PAGE);
        Elements lis = HtmlSelector.selectByPredicate(doc, "//div[@id='main']/ul[@class='list']/li");
        assertEquals(3, lis.size());
        // Indexes are one-based: li[1] is the first item, giving "甲".
        assertEquals("甲", HtmlSelector.selectByPredicate(doc, "//html[1]/body[1]/div[1]/ul[1]/li[1]/a").text());
        // A path that matches nothing gives null, not an empty Elements. This holds whether an
        // attribute test fails or an index runs past the end.
        assertNull(HtmlSelector.selectByPredicate(doc, "//div[@id='none']/ul"));
        assertNull(HtmlSelector.selectByPredicate(doc, "//html[1]/body[1]/div[2]"));
        // selectByPath works relative to the given element; without an index it returns every
        // match, here both spans.
        assertEquals("2", HtmlSelector.selectByPath(lis.get(0), "./span[2]").text());
        assertEquals(2, HtmlSelector.selectByPath(lis.get(0), "./span").size());
        assertNull(HtmlSelector.selectByPath(lis.get(2), "./span[1]"));
    }

    @Test
    public void htmlRowsJoinSeveralNodesAndNeedAFirstField() {
        SiteRule rule = new SiteRule();
        rule.groupXpath = "//div[@id='main']/ul[1]/li";
        rule.items = Arrays.asList(item("./a[1]", 0, null), item("./span", 0, null), item("./a[1]", 1, "href"));
        // The second item is dropped because its first field, the link text, is empty. The third
        // is kept with "" for its missing span, and the first item's two spans are joined with
        // ";".
        List rows = new PageScraper(rule).parseHtml(PAGE);
        assertEquals(2, rows.size());
        assertArrayEquals(new String[]{"甲", "1;2", "/m/1.html"}, (String[]) rows.get(0));
        assertArrayEquals(new String[]{"丙", "", "/m/3.html"}, (String[]) rows.get(1));
    }

    @Test
    public void jsonRowsFollowTheirPaths() throws Exception {
        SiteRule rule = new SiteRule();
        rule.groupXpath = "//data[1]/list";
        rule.items = Arrays.asList(item("./name", 0, null), item("./info[1]/year", 0, null));
        // The {"other":1} entry has no name and is dropped; "乙" has no info object, so its year
        // field becomes "".
        List rows = new PageScraper(rule).parseJson(
                "{\"data\":{\"list\":[{\"name\":\"甲\",\"info\":{\"year\":2015}},{\"other\":1},{\"name\":\"乙\"}]}}");
        assertEquals(2, rows.size());
        assertArrayEquals(new String[]{"甲", "2015"}, (String[]) rows.get(0));
        assertArrayEquals(new String[]{"乙", ""}, (String[]) rows.get(1));

        JSONObject root = new JSONObject("{\"a\":[{\"b\":1},{\"b\":{\"c\":2}}]}");
        // a[1] is the array under "a" and b[2] is the second "b" among its elements, {"c":2}, so c
        // gives 2.
        assertEquals(2, JsonPath.resolvePath(root, "//a[1]/b[2]/c"));
        // getChild's index is one-based as well: 1 gives the first element's b, which is 1, and 0
        // gives null.
        assertEquals(1, JsonPath.getChild(root.get("a"), "b", 1));
        assertNull(JsonPath.getChild(root.get("a"), "b", 0));
        // toText gives "" for an object or an empty array; only scalar values become text.
        assertEquals("", JsonPath.toText(JsonPath.resolvePath(root, "//a[1]/b[2]")));
        assertEquals("", JsonPath.toText(new JSONArray()));
    }

    @Test
    public void textBetweenMarkers() {
        // The text between the first pair of markers is trimmed. A missing opening or closing
        // marker gives "".
        assertEquals("a###b", HttpUtil.extractBetween("var x = \" a###b \";", "\"", "\""));
        assertEquals("", HttpUtil.extractBetween("var x = 1;", "\"", "\""));
        assertEquals("", HttpUtil.extractBetween("var x = \"open", "\"", "\""));
    }

    @Test
    public void pagesAreFetchedInTurnUntilOneIsEmpty() throws Exception {
        StandIns.start();
        // loadRules returns rules keyed by name. Here the rule's firstUrl and its baseUrl with a
        // "{0}" page slot are repointed. Five rows per page and ten distinct links over two pages
        // show that page two is not a repeat, and the last field of each row is an absolute movie
        // link.
        SiteRule rule = (SiteRule) RuleParser.loadRules(RuntimeEnvironment.getApplication(), R.raw.rule).get("4567tv");
        rule.firstUrl = "http://www.4567.tv/html/1.html";
        rule.baseUrl = "http://www.4567.tv/html/1_{0}.html";
        PageScraper scraper = new PageScraper(rule);
        List<String> links = new ArrayList<String>();
        for (int page = 0; page < 2; page++) {
            List rows = scraper.fetchPage();
            assertEquals(5, rows.size());
            for (Object row : rows) {
                String[] fields = (String[]) row;
                links.add(fields[fields.length - 1]);
            }
        }
        assertEquals(10, new java.util.HashSet<String>(links).size());
        assertEquals("http://www.4567.tv/movie/", links.get(0).replaceAll("[0-9]+\\.html$", ""));
        // Once a page comes back empty, later calls keep returning empty lists.
        assertEquals(0, scraper.fetchPage().size());
        assertEquals(0, scraper.fetchPage().size());
    }

    @Test
    public void anUpperCasePageIsHtmlAndItsRelativeLinksKeepTheirFolder() throws Exception {
        // Tags and attributes are upper case, yet the lower-case groupXpath still matches. The
        // relative href "m/1.html" resolves against the page's folder "/list/", not the host root.
        final byte[] page = ("<HTML><BODY><DIV CLASS='list'><UL><LI><A HREF='m/1.html'>甲</A></LI></UL></DIV>"
                + "</BODY></HTML>").getBytes("utf-8");
        // Port 0 asks for any free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/list/p.html", exchange -> StandIns.send(exchange, 200, "text/html", page));
        server.start();
        try {
            String folder = "http://localhost:" + server.getAddress().getPort() + "/list/";
            SiteRule rule = new SiteRule();
            rule.baseUrl = folder + "p.html";
            rule.charset = "utf-8";
            rule.groupXpath = "//div[@class='list']/ul[1]/li";
            rule.items = Arrays.asList(item("./a[1]", 0, null), item("./a[1]", 1, "href"));
            List rows = new PageScraper(rule).fetchPage();
            assertEquals(1, rows.size());
            assertArrayEquals(new String[]{"甲", folder + "m/1.html"}, (String[]) rows.get(0));
        } finally {
            // Stopping in finally shuts the server even when an assertion fails.
            server.stop(0);
        }
    }
}
