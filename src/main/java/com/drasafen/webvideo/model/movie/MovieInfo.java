/*
 * A plain holder for a detail page's fields, with download links as strings and related movies as
 * thumbnails. Any field not filled stays null.
 */
package com.drasafen.webvideo.model.movie;

/**
 * A movie's detail page as SiteParser reads it.
 */
public class MovieInfo {
    public String category;
    public String subCategory;
    public String imageUrl;
    public String title;
    public String firstInfo;
    public String status;
    public String secondInfo;
    public String thirdInfo;
    public String fourthInfo;
    public String fifthInfo;
    public String description;
    public String[] downloadLinks;
    public ThumbItem[] relatedItems;
}
