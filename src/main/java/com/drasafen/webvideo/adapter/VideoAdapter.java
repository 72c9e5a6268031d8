/*
 * List adapter for FileInfo entries: each row shows the file's name, a two-line size and
 * upload-time text, and a thumbnail loaded through ImageLoaderUtil. It stores a VideoViewHolder as
 * the row view's tag so recycled rows skip findViewById, and refreshes the holder's position on
 * every bind; VideoClickListener reads that position to find which file was tapped.
 */
package com.drasafen.webvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.model.FileInfo;
import com.drasafen.webvideo.image.ImageLoaderUtil;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    Context context;

    List items;

    public VideoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_video, parent, false);

            // The holder is built only when a row is first inflated; recycled rows reuse the one
            // stored in the tag.
            VideoViewHolder holder = new VideoViewHolder();
            holder.thumbView = (ImageView) convertView
                    .findViewById(R.id.img_movie);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.txtName);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.txtContent);

            convertView.setTag(holder);
        }

        VideoViewHolder holder = (VideoViewHolder) convertView.getTag();
        // Must be reset on each bind, since a recycled row would otherwise keep the position of
        // the row it showed before.
        holder.position = position;

        FileInfo file = (FileInfo) items.get(position);

        String content = String.format("大小:%s\n上传时间:%s", file.size, file.uploadTime);

        holder.contentView.setText(content);
        holder.titleView.setText(file.name);

        ImageLoaderUtil.display(file.thumbnail, holder.thumbView);

        convertView.setOnClickListener(new VideoClickListener(this));

        return convertView;
    }

}
