package com.drasafen.webvideo.model;

/**
 * A video file of the cloud drive.
 */
public class FileInfo {
    public String name;
    /**
     * size and uploadTime hold display text, not raw numbers.
     */
    public String size;
    public String uploadTime;
    public String thumbnail;
    public String path;
}
