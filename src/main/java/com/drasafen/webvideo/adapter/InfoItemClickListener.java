package com.drasafen.webvideo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.ui.BTDetailActivity;
import com.drasafen.webvideo.ui.MovieDetailActivity;

/**
 * Opens a detail screen for a tapped search result. It reads the row's String[] by the index that
 * InfoListAdapter stored in the view tag.
 */
class InfoItemClickListener implements View.OnClickListener {
    final InfoListAdapter adapter;

    InfoItemClickListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int index = Integer.valueOf(view.getTag().toString());
        String[] strs = (String[]) adapter.items.get(index);
        // The listed type and the empty type open the movie detail screen with only a name and a
        // URL. Every other type opens the BT detail screen, which also receives the row's shown
        // text and the type.
        if (adapter.type.equals("4567tv") || adapter.type.equals("")) {
            Intent intent = new Intent();
            // Every row keeps its name in column 0 and its detail URL in its last column.
            intent.putExtra("url", strs[strs.length - 1]);
            intent.putExtra("name", strs[0]);
            intent.setClass(adapter.context, MovieDetailActivity.class);
            adapter.context.startActivity(intent);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.txt_message);
            Intent intent = new Intent();
            intent.putExtra("url", strs[strs.length - 1]);
            intent.putExtra("name", strs[0]);
            intent.putExtra("text", textView.getText().toString());
            if (adapter.type.equals("BT天堂")) {
                // Only this type sends column 4 as the image, so its rows need at least five
                // entries. All other types send an empty string.
                intent.putExtra("image", strs[4]);
            } else {
                intent.putExtra("image", "");
            }
            intent.putExtra("type", adapter.type);
            intent.setClass(adapter.context, BTDetailActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
