/*
 * Keeps a started, unbound service alive that periodically pushes movie notifications. onCreate
 * gets the notification manager and the runner, then starts one PullThread, which loops while
 * running is true and hands PullCallback instances to httpSearch; onDestroy only clears that flag.
 * The callback's result reaches notifyMovie, which builds the detail-screen intent and stores a
 * per-URL id in the notificationId field. notifyMovie then calls postNotification, which reads
 * that field, so the two must run in that order.
 */
package com.drasafen.webvideo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.model.movie.MovieEpisode;
import com.drasafen.webvideo.net.AsyncTaskRunner;
import com.drasafen.webvideo.ui.BTDetailActivity;
import com.drasafen.webvideo.ui.MovieDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class PullMessageService extends Service {

    /**
     * Shared with PullThread, which submits each periodic fetch through it.
     */
    AsyncTaskRunner httpSearch;
    /**
     * Loop condition for PullThread; onDestroy sets it to false, and the thread checks it once per
     * cycle.
     */
    boolean running = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        httpSearch = new AsyncTaskRunner();
        new PullThread(this).start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    private final int channelId = 1;
    /**
     * Maps each pushed URL to the notification id it was first given. Favorites and episodes share
     * this one map, so ids count up across both.
     */
    private Map pushedUrlIds = new HashMap();

    /**
     * 推送消息
     */
    void notifyMovie(Object obj) {
        // obj must be a FavoriteItem or a MovieEpisode; anything else fails the cast below.
        String name = "";
        String text = "";
        Intent intent;
        if (obj instanceof FavoriteItem) {
            FavoriteItem favorite = (FavoriteItem) obj;
            // This type and the empty type open MovieDetailActivity; any other type opens
            // BTDetailActivity with image and type extras. Both set pull, so the opened screen
            // marks the URL as pulled.
            if (favorite.type.equals("4567tv") || favorite.type.equals("")) {
                intent = new Intent();
                intent.putExtra("url", favorite.url);
                intent.putExtra("name", favorite.name);
                intent.putExtra("pull", true);
                intent.setClass(getApplicationContext(), MovieDetailActivity.class);
            } else {
                intent = new Intent();
                intent.putExtra("url", favorite.url);
                intent.putExtra("name", favorite.name);
                intent.putExtra("text", "");
                intent.putExtra("image", favorite.image);
                intent.putExtra("type", favorite.type);
                intent.putExtra("pull", true);
                intent.setClass(getApplicationContext(), BTDetailActivity.class);
            }

            name = favorite.name;
            text = "你关注的影片:" + name + "已经有新的播放资源了，赶紧看片去啦";
            if (pushedUrlIds.containsKey(favorite.url)) {
                // A known url reuses its id.
                notificationId = (Integer) pushedUrlIds.get(favorite.url);
            } else {
                // First push for this url: the next unused id, counting from 1.
                notificationId = pushedUrlIds.size() + 1;
                pushedUrlIds.put(favorite.url, notificationId);
            }
        } else {
            MovieEpisode episode = (MovieEpisode) obj;
            intent = new Intent();
            // Episode links are appended to a fixed host prefix. This intent sets no pull extra,
            // so the detail screen does not mark it pulled.
            String url = "http://www.4567.tv" + episode.getUrl();
            intent.putExtra("url", url);
            intent.putExtra("name", episode.getTitle());
            intent.setClass(getApplicationContext(), MovieDetailActivity.class);

            name = episode.getTitle();
            text = "推荐好电影：" + name;
            if (pushedUrlIds.containsKey(url)) {
                notificationId = (Integer) pushedUrlIds.get(url);
            } else {
                notificationId = pushedUrlIds.size() + 1;
                pushedUrlIds.put(url, notificationId);
            }
        }
        // The notification id is the request code, so each notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        postNotification(name, text, pendingIntent);
    }

    private int notificationId = 0;
    private NotificationManager notificationManager;

    /**
     * 弹出通知
     */
    private void postNotification(String title, String text, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setTicker(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(true);
        // Reusing an id replaces the earlier notification for the same URL; for example, a second
        // push for the URL that got id 1 updates notification 1.
        notificationManager.notify(notificationId, builder.build());
    }
}
