package com.drasafen.webvideo.model;

/**
 * A file of an ed2k or magnet link; quality is the file's index used to select it.
 */
public class FileItem {
    public String name;
    public String size;
    /**
     * Counts from 1: queryMagnetInfo gives the first file 1.
     */
    public int quality;
}
