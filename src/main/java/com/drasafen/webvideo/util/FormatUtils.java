package com.drasafen.webvideo.util;

import com.drasafen.webvideo.model.FileItem;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    /**
     * "刚刚", "5分钟前", "3小时前" or "2天前".
     */
    public static String formatTimeAgo(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        }
        return minutes / (60 * 24) + "天前";
    }

    /**
     * Percent-encodes the text's bytes in the given charset; "" if the charset is unknown.
     */
    public static String encode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encodeUrl(String text) {
        return encode(text, "utf-8");
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * "700.0MB" and the like.
     */
    public static String formatFileSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format("%.1f%s", size, units[i]);
    }

    /**
     * The file of an ed2k link "ed2k://|file|name|size|hash|/": its decoded name and readable size;
     * null for any other link.
     */
    public static FileItem parseItem(String link) {
        String[] parts = link.split("\\|");
        if (!link.startsWith("ed2k://") || parts.length < 4 || !parts[1].equals("file")) {
            return null;
        }
        try {
            FileItem item = new FileItem();
            item.name = URLDecoder.decode(parts[2], "utf-8");
            item.size = formatFileSize(Long.parseLong(parts[3]));
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
