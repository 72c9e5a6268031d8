package com.drasafen.webvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.util.HighlightUtils;
import com.drasafen.webvideo.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows search results as list items, one String[] row each. Every item has a name, a text block
 * built from labeled columns, and a thumbnail. addItems appends rows and clear removes them.
 * getView formats each row against the column labels and, when a keyword is set, highlights that
 * keyword. The row index goes into the view tag for InfoItemClickListener, which picks a detail
 * screen by type.
 */
public class InfoListAdapter extends BaseAdapter {

    /**
     * Holds String[] rows. Appending keeps them in order, so a row's index equals its list
     * position until clear is called.
     */
    List items = new ArrayList();

    String type = "";

    Context context;

    private String[] columns;

    /**
     * Null or empty turns highlighting off. setKeyword does not notify, so a new keyword shows
     * only when rows are next drawn.
     */
    private String keyword;

    public InfoListAdapter(Context context, String[] columns, String type) {
        super();
        this.type = type;
        this.context = context;
        this.columns = columns;
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void addItems(List newItems) {
        if (items != null) {
            items.addAll(newItems);
        } else {
            // Reached only when items is null. The caller's list is then held as it is.
            items = newItems;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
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
            view = layoutInflater.inflate(R.layout.item_message, parent, false);
        } else {
            view = convertView;
        }
        TextView messageTextView = (TextView) view.findViewById(R.id.txt_message);
        TextView textView = (TextView) view.findViewById(R.id.txt_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_movie);
        String name = "";
        String[] strs = (String[]) items.get(index);
        String message = name;
        if (strs.length > 1) {
            // These edits change the stored row itself. Repeating them on a later draw changes
            // nothing.
            strs[1] = strs[1].replace("日期：", "");
        }
        if (strs.length > 3) {
            // For example, "评分：7.5 " becomes "7.5".
            strs[3] = strs[3].replace("评分：", "").replace("豆瓣", "").trim();
        }
        // Column 0 is the name shown separately; image columns load into the thumbnail, an empty
        // one clearing it; link columns and other empty values are left out of the text.
        for (int i = 1; i < columns.length; i++) {
            // Each row needs at least columns.length entries, with no null entries from index 1
            // on.
            if (!strs[i].equals("")) {
                if (i == 1) {
                    // Column 1 starts the text with a full-width colon and no newline. Each later
                    // column adds a line with an ASCII colon, so labels A and B give "A：x\nB:y".
                    message += columns[i] + "：" + strs[i];
                } else {
                    if (columns[i].equals("图片")) {
                        ImageLoaderUtil.display(strs[i], imageView);
                        continue;
                    }
                    if (columns[i].equals("链接")) {
                        continue;
                    }
                    message += "\n" + columns[i] + ":" + strs[i];
                }
            } else if (columns[i].equals("图片")) {
                ImageLoaderUtil.display(strs[i], imageView);
            }
        }
        messageTextView.setText(message);
        // When column 0 is null, the name view keeps whatever it showed before.
        if (strs[0] != null) {
            name = strs[0];
            textView.setText(name);
            if (keyword != null && !keyword.equals("")) {
                // When a keyword is set, these highlighted versions replace the plain name and
                // message set above.
                textView.setText(HighlightUtils.highlightText(name, keyword));
                messageTextView.setText(HighlightUtils.highlightText(message, keyword));
            }
        }
        view.setTag(index);
        view.setOnClickListener(new InfoItemClickListener(this));
        return view;
    }

}
