/*
 * Lists episode links as numbered rows. Each row's tag holds its link and number, and
 * EpisodeClickListener reads that tag on a click to copy the link. It then either opens a torrent
 * download dialog or hands the link to the link handler. The adapter holds the state the listeners
 * share: the last clicked URL, the source item, the link handler, the task runner and a Handler
 * that receives torrent download results from worker threads.
 */
package com.drasafen.webvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.ui.VideoLinkHandler;
import com.drasafen.webvideo.net.AsyncTaskRunner;

public class EpisodeAdapter extends BaseAdapter {

    /**
     * Never null after construction. A null argument becomes an empty array, so getCount returns
     * 0.
     */
    String[] episodes;

    Context context;

    AsyncTaskRunner task = new AsyncTaskRunner();

    FavoriteItem source;

    String sourceName;

    /**
     * Written by EpisodeClickListener on each click and null before the first one.
     * DownloadConfirmListener reads it as the page to download.
     */
    String currentUrl = null;

    VideoLinkHandler downloadManager = null;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * adapter, so download results are handled on that thread.
     */
    Handler handler = new DownloadHandler(this);

    public EpisodeAdapter(Context context, String[] episodes, FavoriteItem source) {
        super();
        this.context = context;
        // The same handler serves direct ed2k, http and magnet links and the links that
        // ParseCallback produces.
        downloadManager = new VideoLinkHandler(context, "/ed2k/");
        this.source = source;
        if (source != null) {
            this.sourceName = source.name;
        }
        if (episodes == null) {
            this.episodes = new String[0];
        } else {
            this.episodes = episodes;
        }
    }

    final void startTorrentDownload(String url, String name) {
        // The download runs off the calling thread, and its outcome arrives later as a message to
        // handler.
        new TorrentDownloadThread(this, url, name).start();
    }

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    @Override
    public int getCount() {
        return episodes.length;
    }

    @Override
    public Object getItem(int pos) {
        return episodes[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view;
        String url = this.episodes[index];
        // Only a new row is styled. A recycled view keeps its styling, so only its text, tag and
        // listener are reset below.
        if (convertView == null) {
            view = new TextView(context);
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setTextColor(Color.BLACK);
            ((TextView) view).setPadding(0, 22, 0, 22);
            ((TextView) view).setLayoutParams(new AbsListView.LayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)));
            ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            ((TextView) view).setBackgroundResource(R.drawable.text_click);
        } else {
            view = convertView;
        }
        ((TextView) view).setText((index + 1) + "");
        // The tag has the form link;number, so index 2 gives "link;3". EpisodeClickListener splits
        // it on ';'.
        view.setTag(url + ";" + (index + 1));
        view.setOnClickListener(new EpisodeClickListener(this));
        return view;
    }

}
