package com.drasafen.webvideo.model.movie;

/**
 * A movie in a list: its title, site-relative url, image and a line of info (the score on the hot
 * list).
 */
public class MovieEpisode {
    /**
     * Every field is null until its setter is called.
     */
    private String title;
    private String url;
    private String imageUrl;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
