package com.drasafen.webvideo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ErrorNotifier {

    /**
     * Tells the user that the link could not be played online.
     */
    public static void report(Context context, String url) {
        new AlertDialog.Builder(context).setTitle("提示")
                .setMessage("该链接无法在线播放：\n" + url)
                .setPositiveButton("确定", null).show();
    }

    /**
     * Sends the link, the movie's name and its page through a share chooser.
     */
    public static void share(Context context, String link, String name, String pageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, name + "\n" + link + "\n" + pageUrl);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Opens the downloaded apk with the package installer.
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
