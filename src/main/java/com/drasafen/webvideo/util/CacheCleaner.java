package com.drasafen.webvideo.util;

import android.content.Context;

import com.drasafen.webvideo.app.AppDataManager;

import java.io.File;

/**
 * Empties the caches that the settings screen counts.
 */
public class CacheCleaner {

    /** The app's internal cache folder. */
    public static void clearInternalData(Context context) {
        clearDirectory(context.getCacheDir());
    }

    /** The image cache on external storage. */
    public static void clearCache(Context context) {
        clearDirectory(new File(AppDataManager.cacheDir));
    }

    /** Deletes everything inside the folder and keeps the folder. */
    public static void clearDirectory(File dir) {
        // A null folder, or one that cannot be listed, is left alone.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Folders are emptied first, because File.delete removes only empty folders.
                clearDirectory(f);
            }
            // A failed delete is ignored and the loop goes on.
            f.delete();
        }
    }
}
