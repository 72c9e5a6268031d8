/*
 * Grid adapter over a list of FavoriteItem objects: each cell shows the item's image through
 * ImageLoaderUtil and its name. Every cell is tagged with its position and given a
 * MovieItemClickListener, which reads that tag back to look the item up in this adapter's list, so
 * the list and positions must stay in step between binding and click.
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
import com.drasafen.webvideo.model.FavoriteItem;
import com.drasafen.webvideo.image.ImageLoaderUtil;

import java.util.ArrayList;

public class FavoriteGridAdapter extends BaseAdapter {
    Context context;

    ArrayList items;

    public FavoriteGridAdapter(Context context, ArrayList items) {
        this.context = context;

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (items == null)
            this.items = new ArrayList();
        else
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
                    R.layout.item_gridview, parent, false);
        }

        ImageView img_movie = (ImageView) convertView
                .findViewById(R.id.img_movie);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

        // Items are cast to FavoriteItem, so the raw list must hold only that type.
        FavoriteItem movie = (FavoriteItem) items.get(position);

        ImageLoaderUtil.display(movie.image, img_movie);

        txtTitle.setText(movie.name);

        convertView.setTag(position);

        convertView.setOnClickListener(new MovieItemClickListener(this));

        return convertView;
    }

}
