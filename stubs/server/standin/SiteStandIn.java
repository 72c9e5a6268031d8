/*
 * Stand-in for the movie web sites the app scrapes (4567.tv, 阳光电影 and its search host, BT天堂),
 * which can't be had here. It renders, from the movies of data/movies.tsv, the pages in the shapes
 * that SiteParser and res/raw/rule.xml read, each in its site's charset. Searches decode the keyword
 * in that charset and keep the movies whose names hold it; lists give 5 movies a page, pages from 1.
 * Images are placeholder PNGs of one colour per movie.
 *   www.4567.tv (gbk)           /  /top/top15.html  /html/N.html  /html/N_P.html  /movie/ID.html
 *                               /search.asp?searchword=K&page=P  /img/ID.png
 *   www.ygdy8.net (gb2312)      /html/gndy/dyzz/list_23_P.html  /html/gndy/dyzz/ID.html
 *   s.ygdy8.com (gb2312)        /plus/so.php?typeid=1&keyword=K&PageNo=P
 *   www.bttiantang.com (utf-8)  /?PageNo=P  /s.php?q=K&PageNo=P  /subject/ID.html
 *                               /download.php?n=ID (the form)  POST /download.php (data/sample.torrent)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SiteStandIn implements HttpHandler {
    public static final String[] HOSTS = {"www.4567.tv", "www.ygdy8.net", "s.ygdy8.com", "www.bttiantang.com"};

    private static final int ID = 1, CATEGORY = 2, NAME = 3, ACTORS = 4, STATUS = 5, TYPE = 6, REGION = 7,
            YEAR = 8, DATE = 9, SCORE = 10, LINKS = 11, DESCRIPTION = 12;
    private static final Pattern CATEGORY_PAGE = Pattern.compile("/html/(\\d+)(?:_(\\d+))?\\.html");
    private static final Pattern YGDY_LIST = Pattern.compile("/html/gndy/dyzz/list_23_(\\d+)\\.html");

    /** Category lines: C, number, name, second heading, in file order. */
    private final Map<String, String[]> categories = new LinkedHashMap<String, String[]>();
    /** Movie lines, fields as the indexes above. */
    private final List<String[]> movies = new ArrayList<String[]>();

    public SiteStandIn() throws IOException {
        for (String line : Files.readAllLines(new File(StandIns.DATA, "movies.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t", -1);
            if (fields[0].equals("C")) {
                categories.put(fields[1], fields);
            } else if (fields[0].equals("M")) {
                movies.add(fields);
            }
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath();
        String charset = host.equals("www.4567.tv") ? "gbk" : host.equals("www.bttiantang.com") ? "utf-8" : "gb2312";
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery(), charset);
        String id = path.replaceAll("\\D", "");
        String[] movie = movie(id);
        String html = null;
        if (host.equals("www.4567.tv")) {
            Matcher list = CATEGORY_PAGE.matcher(path);
            if (path.equals("/")) {
                html = home();
            } else if (path.equals("/top/top15.html")) {
                html = top();
            } else if (list.matches() && categories.containsKey(list.group(1))) {
                List<String[]> found = new ArrayList<String[]>();
                for (String[] m : movies) {
                    if (m[CATEGORY].equals(list.group(1))) {
                        found.add(m);
                    }
                }
                html = tvList(categories.get(list.group(1))[2], found, list.group(2) == null ? 1 : Integer.parseInt(list.group(2)));
            } else if (path.equals("/search.asp")) {
                html = tvList("搜索结果", search(query.get("searchword")), page(query.get("page")));
            } else if (path.equals("/movie/" + id + ".html") && movie != null) {
                html = tvDetail(movie);
            } else if (path.equals("/img/" + id + ".png") && movie != null) {
                StandIns.send(exchange, 200, "image/png", image(id));
                return;
            }
        } else if (host.equals("www.ygdy8.net")) {
            Matcher list = YGDY_LIST.matcher(path);
            if (list.matches()) {
                html = ygdyList(movies, Integer.parseInt(list.group(1)));
            } else if (path.equals("/html/gndy/dyzz/" + id + ".html") && movie != null) {
                html = ygdyDetail(movie);
            }
        } else if (host.equals("s.ygdy8.com")) {
            if (path.equals("/plus/so.php")) {
                html = ygdySearch(search(query.get("keyword")), page(query.get("PageNo")));
            }
        } else if (path.equals("/")) {
            html = btList("最新电影", movies, page(query.get("PageNo")));
        } else if (path.equals("/s.php")) {
            html = btList("搜索结果", search(query.get("q")), page(query.get("PageNo")));
        } else if (path.equals("/subject/" + id + ".html") && movie != null) {
            html = btDetail(movie);
        } else if (path.equals("/download.php") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "utf-8");
            File torrent = new File(StandIns.DATA, "sample.torrent");
            String posted = fields.get("id");
            if ("download".equals(fields.get("action")) && movie(posted) != null
                    && uhash(posted).equals(fields.get("uhash")) && torrent.exists()) {
                StandIns.send(exchange, 200, "application/x-bittorrent", Files.readAllBytes(torrent.toPath()));
                return;
            }
        } else if (path.equals("/download.php") && movie(query.get("n")) != null) {
            html = btDownload(movie(query.get("n")));
        }
        if (html == null) {
            StandIns.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            StandIns.sendHtml(exchange, html, charset);
        }
    }

    private String home() {
        StringBuilder body = new StringBuilder();
        for (String[] category : categories.values()) {
            body.append("<div class=\"box\"><div class=\"title\"><h2><a href=\"/html/").append(category[1]).append(".html\">")
                    .append(category[2]).append("</a><span>").append(category[3]).append("</span></h2></div>")
                    .append("<ul class=\"img-list clearfix\">");
            for (String[] m : movies) {
                if (m[CATEGORY].equals(category[1])) {
                    body.append("<li><a href=\"/movie/").append(m[ID]).append(".html\"><img src=\"").append(imageUrl(m))
                            .append("\" alt=\"").append(m[NAME]).append("\"/></a><h3>").append(m[NAME]).append("</h3><p>")
                            .append(m[STATUS]).append("</p></li>");
                }
            }
            body.append("</ul></div>");
        }
        return page("gbk", "4567电影网", body.toString());
    }

    private String top() {
        List<String[]> sorted = new ArrayList<String[]>(movies);
        sorted.sort((a, b) -> Double.compare(Double.parseDouble(b[SCORE]), Double.parseDouble(a[SCORE])));
        StringBuilder body = new StringBuilder("<div class=\"hotbox hotlist\"><h2>热播排行榜</h2><ul>");
        for (String[] m : sorted.subList(0, Math.min(15, sorted.size()))) {
            body.append("<li><span>").append(m[SCORE]).append("</span><a href=\"/movie/").append(m[ID])
                    .append(".html\" title=\"").append(m[NAME]).append("\">").append(m[NAME]).append("</a></li>");
        }
        return page("gbk", "热播排行榜", body.append("</ul></div>").toString());
    }

    private String tvList(String title, List<String[]> found, int page) {
        StringBuilder body = new StringBuilder("<h2>").append(title).append("</h2><div class=\"movielist\"><ul>");
        for (String[] m : slice(found, page)) {
            body.append("<li><a href=\"/movie/").append(m[ID]).append(".html\"><img src=\"").append(imageUrl(m))
                    .append("\" alt=\"").append(m[NAME]).append("\"/></a><h3><a href=\"/movie/").append(m[ID])
                    .append(".html\">").append(m[NAME]).append("</a></h3><p>日期：").append(m[DATE]).append("</p><p>")
                    .append(m[ACTORS]).append("</p><p>评分：").append(m[SCORE]).append("</p></li>");
        }
        return page("gbk", title, body.append("</ul></div>").toString());
    }

    private String tvDetail(String[] m) {
        String[] category = categories.get(m[CATEGORY]);
        StringBuilder body = new StringBuilder("<div class=\"location\">当前位置：<a href=\"/\">首页</a> &gt; <a href=\"/html/")
                .append(m[CATEGORY]).append(".html\">").append(category[2]).append("</a> &gt; <a href=\"/html/")
                .append(m[CATEGORY]).append(".html\">").append(m[TYPE].split(" / ")[0]).append("片</a> &gt; ")
                .append(m[NAME]).append("</div><div id=\"main\"><div class=\"pic\"><img src=\"").append(imageUrl(m))
                .append("\" alt=\"").append(m[NAME]).append("\"/></div><div class=\"info\"><h1>").append(m[NAME])
                .append("</h1><ul><li>主演：").append(m[ACTORS]).append(" 状态：").append(m[STATUS]).append("</li><li>类型：")
                .append(m[TYPE]).append("</li><li>地区：").append(m[REGION]).append("</li><li>年份：").append(m[YEAR])
                .append("</li><li>更新：").append(m[DATE]).append("</li></ul></div><div class=\"endtext\">")
                .append(m[DESCRIPTION]).append("</div>");
        if (!m[LINKS].isEmpty()) {
            body.append("<div class=\"ndownlist\"><h3>下载地址</h3><script type=\"text/javascript\">var GvodUrls = \"")
                    .append(m[LINKS]).append("\";</script></div>");
        }
        body.append("<div class=\"img-list clearfix\"><h3>相关影片</h3><ul>");
        int at = movies.indexOf(m);
        for (int i = 1; i <= 4; i++) {
            String[] related = movies.get((at + i) % movies.size());
            body.append("<li><a href=\"/movie/").append(related[ID]).append(".html\"><img src=\"").append(imageUrl(related))
                    .append("\" alt=\"").append(related[NAME]).append("\"/></a><h5><a href=\"/movie/").append(related[ID])
                    .append(".html\">").append(related[NAME]).append("</a></h5></li>");
        }
        return page("gbk", m[NAME], body.append("</ul></div></div>").toString());
    }

    private String ygdyList(List<String[]> found, int page) {
        StringBuilder body = new StringBuilder("<div class=\"co_content8\"><ul>");
        for (String[] m : slice(found, page)) {
            body.append("<table class=\"tbspan\"><tbody><tr><td><b><a href=\"/html/gndy/dyzz/").append(m[ID])
                    .append(".html\" class=\"ulink\">").append(m[NAME]).append("</a></b></td></tr><tr><td>日期：")
                    .append(m[DATE]).append("</td></tr><tr><td>类型：").append(m[TYPE]).append("</td></tr><tr><td>豆瓣评分：")
                    .append(m[SCORE]).append("</td></tr></tbody></table>");
        }
        return page("gb2312", "最新电影", body.append("</ul></div>").toString());
    }

    private String ygdySearch(List<String[]> found, int page) {
        StringBuilder body = new StringBuilder("<div class=\"co_content8\"><ul>");
        for (String[] m : slice(found, page)) {
            body.append("<li><b><a href=\"http://www.ygdy8.net/html/gndy/dyzz/").append(m[ID]).append(".html\">")
                    .append(m[NAME]).append("</a></b><span>日期：").append(m[DATE]).append("</span><span>类型：")
                    .append(m[TYPE]).append("</span><span>豆瓣评分：").append(m[SCORE]).append("</span></li>");
        }
        return page("gb2312", "搜索结果", body.append("</ul></div>").toString());
    }

    /** No doctype: in quirks mode the download tables stay inside the paragraph, as SiteParser reads them. */
    private String ygdyDetail(String[] m) {
        StringBuilder body = new StringBuilder("<div class=\"title_all\"><h1>").append(m[NAME])
                .append("</h1></div><div id=\"Zoom\"><p><span><img src=\"").append(imageUrl(m)).append("\" alt=\"")
                .append(m[NAME]).append("\"/><br/>◎片　　名　").append(m[NAME]).append("<br/>◎年　　代　").append(m[YEAR])
                .append("<br/>◎地　　区　").append(m[REGION]).append("<br/>◎类　　别　").append(m[TYPE])
                .append("<br/>◎主　　演　").append(m[ACTORS]).append("<br/>◎豆瓣评分　").append(m[SCORE])
                .append("<br/>◎简　　介　").append(m[DESCRIPTION]).append("</span>");
        for (String link : links(m)) {
            if (!link.startsWith("http")) {
                body.append("<table><tbody><tr><td><a href=\"").append(link).append("\">").append(link)
                        .append("</a></td></tr></tbody></table>");
            }
        }
        return page("gb2312", m[NAME], body.append("</p></div>").toString());
    }

    private String btList(String title, List<String[]> found, int page) {
        StringBuilder body = new StringBuilder("<div class=\"ml\">");
        for (String[] m : slice(found, page)) {
            body.append("<div class=\"item cl\"><div class=\"litpic\"><a href=\"/subject/").append(m[ID])
                    .append(".html\"><img src=\"").append(imageUrl(m)).append("\" alt=\"").append(m[NAME])
                    .append("\"/></a></div><div class=\"title\"><p class=\"tt cl\"><span>").append(m[DATE])
                    .append("</span><a href=\"/subject/").append(m[ID]).append(".html\"><b>").append(m[NAME])
                    .append("</b></a></p><p class=\"des\">类型：").append(m[TYPE]).append(" 地区：").append(m[REGION])
                    .append("</p><p class=\"rt\">豆瓣 ").append(m[SCORE]).append("</p></div></div>");
        }
        return page("utf-8", title, body.append("</div>").toString());
    }

    private String btDetail(String[] m) {
        StringBuilder body = new StringBuilder("<div class=\"viewbox\"><div class=\"title\"><h2>").append(m[NAME])
                .append("</h2></div><div class=\"moviedteail\"><p>主演：").append(m[ACTORS]).append("</p><p>类型：")
                .append(m[TYPE]).append("</p><p>地区：").append(m[REGION]).append("</p><p>年份：").append(m[YEAR])
                .append("</p><p>").append(m[DESCRIPTION]).append("</p></div><div class=\"tinfo\"><a href=\"/download.php?n=")
                .append(m[ID]).append("\" title=\"").append(m[NAME]).append("\">").append(m[NAME])
                .append(".BD1080P.torrent</a></div><div class=\"tlist\">");
        for (String link : links(m)) {
            if (link.startsWith("magnet:")) {
                body.append("<a href=\"").append(link).append("\">磁力链接</a>");
            }
        }
        body.append("<a href=\"ftp://www.bttiantang.com/movie/").append(m[ID]).append(".mkv\">FTP下载</a>");
        return page("utf-8", m[NAME], body.append("</div></div>").toString());
    }

    private String btDownload(String[] m) {
        return page("utf-8", m[NAME], "<div class=\"title\"><h2>" + m[NAME] + "</h2></div><div style=\"position:relative\">"
                + "<form action=\"/download.php\" method=\"post\" name=\"downform\">"
                + "<input type=\"hidden\" name=\"action\" value=\"download\"/><input type=\"hidden\" name=\"id\" value=\""
                + m[ID] + "\"/><input type=\"hidden\" name=\"uhash\" value=\"" + uhash(m[ID]) + ";"
                + System.currentTimeMillis() / 1000 + "\"/><input type=\"image\" name=\"imageField\" src=\""
                + imageUrl(m) + "\"/></form></div>");
    }

    private static String page(String charset, String title, String body) {
        return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + charset + "\"/><title>"
                + title + "</title></head><body>" + body + "</body></html>";
    }

    private String[] movie(String id) {
        for (String[] m : movies) {
            if (m[ID].equals(id)) {
                return m;
            }
        }
        return null;
    }

    private List<String[]> search(String keyword) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] m : movies) {
            if (keyword == null || m[NAME].contains(keyword)) {
                found.add(m);
            }
        }
        return found;
    }

    private static List<String[]> slice(List<String[]> found, int page) {
        int from = (page - 1) * 5;
        return from < 0 || from >= found.size() ? new ArrayList<String[]>() : found.subList(from, Math.min(from + 5, found.size()));
    }

    private static int page(String value) {
        return value == null ? 1 : Integer.parseInt(value);
    }

    private static String[] links(String[] m) {
        return m[LINKS].isEmpty() ? new String[0] : m[LINKS].replace("&", "&amp;").split("###");
    }

    private static String imageUrl(String[] m) {
        return "http://www.4567.tv/img/" + m[ID] + ".png";
    }

    private static String uhash(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("bttiantang" + id).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] image(String id) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(Integer.parseInt(id) * 0.618f, 0.5f, 0.85f));
        g.fillRect(0, 0, 120, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(String raw, String charset) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], charset), kv.length > 1 ? URLDecoder.decode(kv[1], charset) : "");
            }
        }
        return fields;
    }
}
