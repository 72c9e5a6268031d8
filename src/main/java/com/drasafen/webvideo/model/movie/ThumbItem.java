package com.drasafen.webvideo.model.movie;

/**
 * A related movie on a detail page.
 */
public class ThumbItem {
    public String imageUrl;
    /**
     * All three fields are null until set.
     */
    public String url;
    public String title;
}
