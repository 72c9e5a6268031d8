/*
 * List adapter that renders a ranked list of MovieEpisode objects: each row shows the title, the
 * episode's info behind a score label, and a 1-based rank number taken from its position. The row
 * tag packs url and title joined by ";;", which TopMovieClickListener splits back apart to open
 * the detail screen, so the separator and part order here must match that listener.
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
import com.drasafen.webvideo.model.movie.MovieEpisode;

import java.util.ArrayList;

public class TopMovieAdapter extends BaseAdapter {
    Context context;

    ArrayList items;

    public TopMovieAdapter(Context context, ArrayList items) {
        this.context = context;
        // Unlike FavoriteGridAdapter, a null list is kept, and getCount would then throw.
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
        // The inflater is looked up on every bind, but a layout is inflated only when no recycled
        // view is given.
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_movie_top,
                    parent, false);
        }

        ImageView img_movie = (ImageView) convertView
                .findViewById(R.id.img_movie);
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        TextView txtScore = (TextView) convertView.findViewById(R.id.txtScore);
        TextView txtNum = (TextView) convertView.findViewById(R.id.txtNum);

        MovieEpisode dto = (MovieEpisode) items.get(position);
        txtName.setText(dto.getTitle());
        txtScore.setText("评分:" + dto.getInfo());
        // Rank is position + 1, so the first row shows "1".
        txtNum.setText(String.valueOf(position + 1));

        // For url "/a" and title "B" the tag is "/a;;B".
        convertView.setTag(dto.getUrl() + ";;" + dto.getTitle());
        convertView.setOnClickListener(new TopMovieClickListener(this));

        return convertView;

    }

}
