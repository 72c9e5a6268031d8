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
import com.drasafen.webvideo.image.ImageLoaderUtil;

/**
 * Shows movie entries as grid cells, each with an image and a title. Each cell's tag packs the
 * entry's relative URL and its title, which MovieGridClickListener unpacks to open the detail
 * screen.
 */
public class MovieGridAdapter extends BaseAdapter {

    /**
     * Never null after construction. A null argument becomes an empty array, so the grid shows no
     * cells.
     */
    MovieEpisode[] items;

    Context context;

    public MovieGridAdapter(Context context, MovieEpisode[] items) {
        super();
        this.context = context;
        if (items == null) {
            this.items = new MovieEpisode[0];
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int pos) {
        return items[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.item_gridview, parent, false);
        } else {
            view = convertView;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.img_movie);
        TextView textView = (TextView) view.findViewById(R.id.txtTitle);

        MovieEpisode item = items[index];
        // The image is requested on every bind, recycled cells included, so each cell asks for the
        // image of the entry it now shows.
        ImageLoaderUtil.display(item.getImageUrl(), imageView);
        textView.setText(item.getTitle());
        // ";;" separates the two parts, so url "/m/1.html" and title "T" give "/m/1.html;;T". The
        // listener splits on the same separator.
        view.setTag(item.getUrl() + ";;" + item.getTitle());
        view.setOnClickListener(new MovieGridClickListener(this));
        return view;
    }

}
