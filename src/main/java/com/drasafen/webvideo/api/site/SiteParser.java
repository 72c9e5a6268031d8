package com.drasafen.webvideo.api.site;

import android.util.Log;

import com.drasafen.webvideo.app.AppDataManager;
import com.drasafen.webvideo.model.movie.MovieEpisode;
import com.drasafen.webvideo.model.movie.MovieInfo;
import com.drasafen.webvideo.model.movie.ThumbItem;
import com.drasafen.webvideo.net.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fetches pages from two video sites and parses them with Jsoup into MovieEpisode lists, a
 * category map and MovieInfo records. It can also post a torrent download form and save the reply
 * as a file. Each parser walks fixed element positions, classes and ids, so a missing element
 * throws rather than producing partial data. Every method except parseMovieDetail fetches over the
 * network through HttpUtil or HttpClient.
 */
public class SiteParser {

    /**
     * Takes the form inside the first element styled position:relative and copies its first three
     * children as fields. It then posts them to the form action on the BT site and returns the
     * saved path, or null.
     */
    public static String downloadTorrentForm(String url, String name) {
        String str = HttpUtil.fetchWithEncoding(url, "utf-8");
        Document document = Jsoup.parse(str);
        Elements elements = document.getElementsByAttributeValue("style", "position:relative");
        Element downloadForm = elements.first().getElementsByTag("form").first();
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        Element input;
        // The form must begin with three inputs. A missing child throws.
        for (int i = 0; i < 3; i++) {
            input = downloadForm.child(i);
            if (input.attr("name").trim().equals("uhash")) {
                // For uhash, only the text before the first ';' is sent, so "abc;def" sends "abc".
                list.add(new BasicNameValuePair(input.attr("name").trim(), input.attr("value").split(";")[0]));
            } else {
                list.add(new BasicNameValuePair(input.attr("name").trim(), input.attr("value")));
            }
        }
        // An image submit button posts its click position as name.x and name.y, so these pairs
        // make the request match a button click.
        list.add(new BasicNameValuePair("imageField.x", "72"));
        list.add(new BasicNameValuePair("imageField.y", "29"));
        return postFormAndSave(list, "http://www.bttiantang.com" + downloadForm.attr("action"), "", name);
    }

    /**
     * Posts the fields form-encoded as UTF-8. The path seedDir/name.torrent is returned on HTTP
     * 200; null is returned for any other status or on any exception. Connection and socket
     * timeouts are 30000 ms each.
     */
    public static String postFormAndSave(List<NameValuePair> params, String url, String cookie,
            String name) {
        String savePath = null;
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Cookie", cookie);
            HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            httpPost.setEntity(entity);

            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.connection.timeout", 30000);
            client.getParams().setParameter("http.socket.timeout", 30000);
            HttpResponse response = client.execute(httpPost);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                savePath = AppDataManager.seedDir + "/" + name + ".torrent";
                File file = new File(savePath);
                // an existing torrent larger than 1025 bytes is kept as is
                if (!file.exists() || file.length() <= 1025) {
                    // A file of 1025 bytes or fewer is created or replaced. The path is returned
                    // whether or not the file was written.
                    OutputStream outStream = new FileOutputStream(savePath);
                    try {
                        response.getEntity().writeTo(outStream);
                    } finally {
                        // The stream is closed even if writeTo fails. The exception then makes the
                        // method return null.
                        outStream.close();
                    }
                }

            } else {
                Log.i("HttpPost", "HttpPost方式请求失败");
            }
        } catch (Exception e) {
            savePath = null;
        }
        return savePath;
    }

    /**
     * Each li in the first "hotbox hotlist" block becomes an entry. Its info comes from the first
     * child's text, and its title and href come from the second child.
     */
    public static ArrayList parseHotList(String url) {
        String str = HttpUtil.fetch(url);
        Document document = Jsoup.parse(str);
        Element divs = document.getElementsByAttributeValue("class", "hotbox hotlist").first();
        Elements lis = divs.getElementsByTag("li");
        ArrayList itemList = new ArrayList();
        for (int i = 0; i < lis.size(); i++) {
            MovieEpisode item = new MovieEpisode();
            Element e = lis.get(i);
            Element leftDiv = e.child(0);
            item.setInfo(leftDiv.text());
            Element rightDiv = e.child(1);
            item.setTitle(rightDiv.text());
            item.setUrl(rightDiv.attr("href"));
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Maps each homepage div.box section whose title text contains the movie word to its first
     * entries. Each entry reads its link and image from li child 0, its title from child 1 and its
     * info from child 2.
     */
    public static HashMap parseMovieCategories() {
        String url = "http://www.4567.tv/";
        String str = HttpUtil.fetch(url);
        Document document = Jsoup.parse(str);
        Elements boxDivs = document.select("div.box");
        HashMap<String, MovieEpisode[]> result = new HashMap<String, MovieEpisode[]>();
        for (int i = 0; i < boxDivs.size(); i++) {
            Element boxEle = boxDivs.get(i);
            Element titleDiv = boxEle.select("div.title").first();
            Element ele = titleDiv.child(0);
            String name = ele.child(0).text();
            if (name.contains("电影")) {
                // The key joins both title texts with ';', so "A" and "B" give "A;B".
                name += ";" + ele.child(1).text();
                Element ul = boxEle.getElementsByAttributeValue("class", "img-list clearfix").first();
                Elements liList = ul.getElementsByTag("li");
                // At most nine entries are kept, so 12 li give 9 and 5 li give 5.
                int length = 9;
                if (liList.size() < length) {
                    length = liList.size();
                }
                MovieEpisode[] arrays = new MovieEpisode[length];
                for (int j = 0; j < length; j++) {
                    MovieEpisode movieEpisode = new MovieEpisode();
                    Element liEle = liList.get(j);
                    Element a = liEle.child(0);
                    movieEpisode.setUrl(a.attr("href"));
                    Element img = a.getElementsByTag("img").first();
                    movieEpisode.setImageUrl(img.attr("src"));
                    movieEpisode.setTitle(liEle.child(1).text());
                    movieEpisode.setInfo(liEle.child(2).text());
                    arrays[j] = movieEpisode;
                }
                // A repeated key replaces the earlier section. HashMap gives no order to the
                // sections.
                result.put(name, arrays);
            }
        }
        return result;
    }

    /**
     * Parses detail HTML that was already fetched. The breadcrumb gives the category at link index
     * 1 and an optional subcategory at index 2. #main gives the image, title, five info lines,
     * description, download links and related thumbnails.
     */
    public static MovieInfo parseMovieDetail(String str) {
        Document document = Jsoup.parse(str);
        Element locationDiv = document.getElementsByAttributeValue("class", "location").first();
        Elements locationAEles = locationDiv.getElementsByTag("a");

        MovieInfo info = new MovieInfo();
        info.category = locationAEles.get(1).text();
        if (locationAEles.size() >= 3) {
            info.subCategory = locationAEles.get(2).text();
        }

        Element mainInfoDiv = document.getElementById("main");

        Element imgDiv = mainInfoDiv.select("div.pic").first();
        Element imgEle = imgDiv.getElementsByTag("img").first();
        info.imageUrl = imgEle.attr("src");

        Element movieInfoDiv = mainInfoDiv.select("div.info").first();
        Element h1Ele = movieInfoDiv.getElementsByTag("h1").first();
        info.title = h1Ele.text();

        Element ulEle = movieInfoDiv.getElementsByTag("ul").first();
        Elements liList = ulEle.getElementsByTag("li");
        // Splitting at the status label gives firstInfo, and the label is put back in front of the
        // rest, so "A状态B" gives "A" and "状态B".
        String[] twos = liList.get(0).text().split("状态");
        info.firstInfo = twos[0];
        info.status = "状态" + twos[1];
        info.secondInfo = liList.get(1).text();
        info.thirdInfo = liList.get(2).text();
        info.fourthInfo = liList.get(3).text();
        info.fifthInfo = liList.get(4).text();

        Element endTextDiv = mainInfoDiv.select("div.endtext").first();
        info.description = endTextDiv.text();

        Element downListDiv = mainInfoDiv.select("div.ndownlist").first();
        if (downListDiv != null) {
            // The first quoted string in the second child's script is split on "###", so "a###b"
            // gives two links. downloadLinks stays unset when this block is absent.
            String downListScript = downListDiv.child(1).html();
            String linkText = HttpUtil.extractBetween(downListScript, "\"", "\"");
            info.downloadLinks = linkText.split("###");
        }

        Element thumbItemsDiv = mainInfoDiv.getElementsByAttributeValue("class", "img-list clearfix")
                .first();
        Elements thumbLis = thumbItemsDiv.getElementsByTag("li");
        ThumbItem[] thumbItems = new ThumbItem[thumbLis.size()];
        for (int i = 0; i < thumbLis.size(); i++) {
            ThumbItem item = new ThumbItem();
            Element e = thumbLis.get(i);
            Element imgElement = e.getElementsByTag("img").first();
            item.imageUrl = imgElement.attr("src");
            Element h5Element = e.getElementsByTag("h5").first();
            Element aElement = h5Element.child(0);
            item.url = aElement.attr("href");
            item.title = h5Element.text();
            thumbItems[i] = item;
        }
        info.relatedItems = thumbItems;
        return info;
    }

    /**
     * Parses a GB2312 page. The first child of #Zoom's first paragraph holds the description and
     * image. Each table inside that paragraph gives one link from its first anchor.
     */
    public static MovieInfo parseGb2312Detail(String url) {
        String str = HttpUtil.fetchWithEncoding(url, "gb2312");
        Document document = Jsoup.parse(str);
        Element zoom = document.getElementById("Zoom");
        Element p = zoom.child(0);
        Element content = p.child(0);
        Elements searchTable = p.getElementsByTag("table");
        String[] strs = new String[searchTable.size()];
        MovieInfo info = new MovieInfo();
        for (int i = 0; i < searchTable.size(); i++) {
            Element tableEle = searchTable.get(i);
            Element a = tableEle.getElementsByTag("a").first();
            strs[i] = a.attr("href").trim();
        }
        info.description = content.text().trim();
        Elements imgContent = content.getElementsByTag("img");
        // Elements.attr returns the src of the first matching img that has one, or "" if none
        // does.
        info.imageUrl = imgContent.attr("src");
        info.downloadLinks = strs;
        return info;
    }

    /**
     * Reads the introduction from the viewbox's second child. Each tinfo element's first child
     * gives a relative href, which is made absolute with the BT site root.
     */
    public static MovieInfo parseBtDetail(String url) {
        String str = HttpUtil.fetchWithEncoding(url, "utf-8");
        Document document = Jsoup.parse(str);
        Element viewContent = document.getElementsByAttributeValue("class", "viewbox").first();
        Element content = viewContent.child(1);
        String introduction = content.text().trim();
        Elements searchTable = viewContent.getElementsByAttributeValue("class", "tinfo");
        String[] strs = new String[searchTable.size()];
        MovieInfo info = new MovieInfo();
        for (int i = 0; i < searchTable.size(); i++) {
            Element tableEle = searchTable.get(i);
            Element a = tableEle.child(0);
            strs[i] = "http://www.bttiantang.com" + a.attr("href");

        }
        info.description = introduction;
        info.downloadLinks = strs;
        return info;
    }

}
