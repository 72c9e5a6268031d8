/*
 * Turns a map of category keys to MovieEpisode arrays into list rows, one per key: each row shows
 * the key's text before the first ';' as its heading and fills an inner MyGridView with a
 * MovieGridAdapter over that key's episodes. The row order is fixed once, when the constructor
 * snapshots the map's keys, and positions index into that snapshot. Each row's tag carries the
 * heading, which CategoryClickListener reads on click.
 */
package com.drasafen.webvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.model.movie.MovieEpisode;
import com.drasafen.webvideo.widget.gridview.MyGridView;

import java.util.HashMap;

public class CategoryAdapter extends BaseAdapter {
    Context context;

    HashMap categoryMap;

    Object categoryKeys[];

    public CategoryAdapter(Context context, HashMap categoryMap) {
        this.context = context;
        this.categoryMap = categoryMap;

        // Snapshot taken in the map's iteration order; getItem and getView index into it by
        // position.
        categoryKeys = this.categoryMap.keySet().toArray();
    }

    public int getCount() {
        return categoryMap.size();
    }

    public Object getItem(int position) {
        return categoryMap.get(categoryKeys[position]);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_movie_box, parent,
                    false);
        }

        TextView txtType = (TextView) convertView.findViewById(R.id.txtType);
        TextView txtMore = (TextView) convertView.findViewById(R.id.txtMore);
        MyGridView gridView = (MyGridView) convertView
                .findViewById(R.id.gridView);

        String name = categoryKeys[position].toString();
        MovieEpisode dataList[] = (MovieEpisode[]) categoryMap.get(name);

        // For a key "A;B", nameArr[0] is "A"; a key without ';' is used whole.
        String nameArr[] = name.split(";");

        txtType.setText(nameArr[0]);

        gridView.setAdapter(new MovieGridAdapter(context, dataList));

        convertView.setTag(nameArr[0]);

        convertView.setOnClickListener(new CategoryClickListener(this));

        return convertView;
    }

}
