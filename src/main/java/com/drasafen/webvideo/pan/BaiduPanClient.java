/*
 * A static client. Every request goes through call, which sends it under one API base with the
 * shared cookie and returns the JSON only when errno is 0. listFiles maps each entry to a
 * FileInfo. A magnet query maps each file to a FileItem numbered from 1. Adding an offline task
 * posts the link with the shared save path. Stream urls and the streamable check rebuild the path
 * a download gets under that save path.
 */
package com.drasafen.webvideo.pan;

import com.dampcake.bencode.Bencode;
import com.dampcake.bencode.Type;
import com.drasafen.webvideo.model.FileInfo;
import com.drasafen.webvideo.model.FileItem;
import com.drasafen.webvideo.net.HttpMethod;
import com.drasafen.webvideo.net.HttpUtil;
import com.drasafen.webvideo.util.FormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Client of the cloud drive: its video files, streaming links, and offline downloads of ed2k and
 * magnet links, which may ask for a verify code.
 */
public class BaiduPanClient {

    private static final String API = "http://pan.baidu.com/api/";

    /**
     * Shared by every request, and null until setDefaultCookie is called.
     */
    private static String cookie;
    /**
     * Prefixed directly to file names. With "/movies" the name "a.mkv" would become
     * "/moviesa.mkv", so the path needs a trailing slash.
     */
    private static String savePath = "/";

    public static void setDefaultCookie() {
        cookie = "BDUSS=webvideo-guest";
    }

    public static void setSavePath(String path) {
        savePath = path;
    }

    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static JSONObject call(String name, HttpMethod method, String params) {
        String body = HttpUtil.request(API + name, method, params, "utf-8", cookie);
        try {
            JSONObject json = new JSONObject(body);
            // A network failure, an unparsable body, or a missing or non-zero errno all end as
            // null, so callers cannot tell them apart.
            return json.getInt("errno") == 0 ? json : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static List<FileInfo> listFiles() {
        JSONObject json = call("list", HttpMethod.Get, null);
        if (json == null) {
            return null;
        }
        List<FileInfo> files = new ArrayList<FileInfo>();
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            FileInfo file = new FileInfo();
            file.name = item.optString("server_filename");
            file.path = item.optString("path");
            file.size = FormatUtils.formatFileSize(item.optLong("size"));
            // server_mtime is in seconds; multiplying by 1000 turns it into milliseconds.
            file.uploadTime = FormatUtils.formatDateTime(item.optLong("server_mtime") * 1000);
            file.thumbnail = item.optString("thumb");
            files.add(file);
        }
        return files;
    }

    public static String buildDirectStreamUrl(String path) {
        return API + "stream?path=" + urlEncode(path);
    }

    private static String savedPath(String name) {
        // Keeps only the part after the last slash. With save path "/", the name "dir/a.mkv"
        // becomes "/a.mkv". A name with no slash is kept whole, since lastIndexOf returns -1.
        return savePath + name.substring(name.lastIndexOf("/") + 1);
    }

    public static String buildStreamUrl(String name) {
        return buildDirectStreamUrl(savedPath(name));
    }

    public static boolean isStreamable(String name) {
        return call("filemetas", HttpMethod.Get, "path=" + urlEncode(savedPath(name))) != null;
    }

    public static List<FileItem> queryMagnetInfo(String magnet) {
        JSONObject json = call("cloud_dl/query_magnetinfo", HttpMethod.Post,
                "source_url=" + urlEncode(magnet));
        if (json == null) {
            return null;
        }
        List<FileItem> items = new ArrayList<FileItem>();
        JSONArray list = json.optJSONArray("magnet_info");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject info = list.optJSONObject(i);
            FileItem item = new FileItem();
            item.name = info.optString("file_name");
            item.size = FormatUtils.formatFileSize(info.optLong("size"));
            // Indexes start at 1 and follow the response order. addOfflineTask can pass them as
            // selected_idx.
            item.quality = i + 1;
            items.add(item);
        }
        return items;
    }

    public static boolean addOfflineTask(String link, String verifyParams, String selectedIndex) {
        String params = "source_url=" + urlEncode(link) + "&save_path=" + urlEncode(savePath);
        if (selectedIndex != null) {
            params += "&selected_idx=" + selectedIndex;
        }
        if (verifyParams != null) {
            // verifyParams is appended as it stands, so it must already be an encoded query
            // fragment.
            params += "&" + verifyParams;
        }
        return call("cloud_dl/add_task", HttpMethod.Post, params) != null;
    }

    public static String getVerifyCode() {
        JSONObject json = call("getcaptcha", HttpMethod.Get, null);
        if (json == null) {
            return null;
        }
        // Joins the code string and the image url with a semicolon. A missing field gives an empty
        // part.
        return json.optString("vcode_str") + ";" + json.optString("vcode_img");
    }

    public static String torrentToMagnet(String torrentPath) {
        try {
            Bencode bencode = new Bencode(true);
            Map<String, Object> torrent = bencode.decode(Files.readAllBytes(new File(torrentPath).toPath()), Type.DICTIONARY);
            Map<?, ?> info = (Map<?, ?>) torrent.get("info");
            // The btih hash is SHA-1 over the re-encoded info dictionary. Bencode(true) keeps
            // strings as byte buffers, which the name cast below depends on.
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(bencode.encode(info));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x pads each byte to two lowercase hex digits, so the 20-byte hash gives 40
                // characters.
                hex.append(String.format("%02x", b));
            }
            String name = new String(((ByteBuffer) info.get("name")).array(), "UTF-8");
            return "magnet:?xt=urn:btih:" + hex + "&dn=" + urlEncode(name);
        } catch (Exception e) {
            return null;
        }
    }
}
