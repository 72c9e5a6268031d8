/*
 * createDialog wraps a FileSelectView list in an AlertDialog and gives the view a reference to
 * that dialog so it can close itself. The view starts at the external storage root and rebuilds
 * its entries on every folder change. Tapping a folder moves into it. Tapping a file dismisses the
 * dialog and passes the file's path to the listener.
 */
package com.drasafen.webvideo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drasafen.webvideo.R;
import com.drasafen.webvideo.ui.picker.PlayRequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A file picker over external storage: the root, "..", the folders, then the files whose names end
 * with one of the ";"-separated suffixes. A picked file's path goes to the listener as "path".
 */
public class FileDialogHelper {

    /** The entry, and icon key, that leads back to the root. */
    public static final String INTEGRATED_CARD = "根目录";

    /**
     * id is not used here. images maps icon keys to drawables.
     */
    public static Dialog createDialog(int id, Context context, String title,
                                      PlayRequestListener callback, String suffix,
                                      Map<String, Integer> images) {
        FileSelectView view = new FileSelectView(context, callback, suffix, images);
        view.dialog = new AlertDialog.Builder(context).setTitle(title).setView(view).create();
        return view.dialog;
    }

    static class FileSelectView extends ListView implements AdapterView.OnItemClickListener {
        Dialog dialog;
        private final PlayRequestListener callback;
        private final String[] suffixes;
        private final Map<String, Integer> images;
        private final String root = Environment.getExternalStorageDirectory().getPath();
        /**
         * The current folder. It starts at root and changes only when a folder is tapped.
         */
        private String path = root;
        private final List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();

        FileSelectView(Context context, PlayRequestListener callback, String suffix,
                       Map<String, Integer> images) {
            super(context);
            this.callback = callback;
            // Lower-cased once so matching ignores case. For example, ".MP4;.mkv" becomes ".mp4"
            // and ".mkv". An empty part, such as one from ";;", is skipped during matching.
            this.suffixes = suffix.toLowerCase().split(";");
            this.images = images;
            setOnItemClickListener(this);
            refresh();
        }

        private void add(String name, String path, String iconKey) {
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put("name", name);
            entry.put("path", path);
            // The icon is chosen by key, and the "" entry is used for any key the map lacks.
            entry.put("img", images.containsKey(iconKey) ? images.get(iconKey) : images.get(""));
            entries.add(entry);
        }

        private void refresh() {
            entries.clear();
            add(INTEGRATED_CARD, root, INTEGRATED_CARD);
            if (!path.equals(root)) {
                // Shown only below the root. getParent gives the folder one level up.
                add("..", new File(path).getParent(), "..");
            }
            File[] files = new File(path).listFiles();
            if (files != null) {
                // Arrays.sort on File compares path strings, so entries come in path order.
                Arrays.sort(files);
                for (File f : files) {
                    if (f.isDirectory()) {
                        add(f.getName(), f.getPath(), ".");
                    }
                }
                for (File f : files) {
                    String name = f.getName().toLowerCase();
                    for (String s : suffixes) {
                        // A file is added once for each suffix it ends with, and its icon key is
                        // the text after that suffix's last dot. For example, ".rmvb" gives
                        // "rmvb".
                        if (f.isFile() && s.length() > 0 && name.endsWith(s)) {
                            add(f.getName(), f.getPath(), s.substring(s.lastIndexOf('.') + 1));
                        }
                    }
                }
            }
            setAdapter(new SimpleAdapter(getContext(), entries, R.layout.filedialog_item,
                    new String[]{"img", "name"},
                    new int[]{R.id.filedialogitem_img, R.id.filedialogitem_name}));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String picked = (String) entries.get(position).get("path");
            // The root and ".." entries are folders too, so they navigate like any other folder.
            if (new File(picked).isDirectory()) {
                path = picked;
                refresh();
            } else {
                // Requires dialog to be set, which createDialog does before returning.
                dialog.dismiss();
                Bundle extras = new Bundle();
                extras.putString("path", picked);
                callback.onPlayRequest(extras);
            }
        }
    }
}
