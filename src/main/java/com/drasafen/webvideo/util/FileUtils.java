package com.drasafen.webvideo.util;

import java.io.File;

public class FileUtils {

    public static void makeDirs(String path) {
        new File(path).mkdirs();
    }

    /**
     * Bytes of all files under the folder; 0 for a missing one.
     */
    public static long dirSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? dirSize(f) : f.length();
            }
        }
        return size;
    }
}
