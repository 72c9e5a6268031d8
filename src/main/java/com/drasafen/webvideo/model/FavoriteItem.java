package com.drasafen.webvideo.model;

/**
 * One stored movie: a favourite (kind 1) or a history entry (kind 0). type is the site rule name,
 * "4567tv" for 4567.tv, and hasEpisodes tells whether it had links when it was followed.
 */
public class FavoriteItem {
    public int kind;
    public String name;
    public String type;
    public String image;
    public String url;
    /**
     * 0 or non-zero, matching the has_episodes column that getFavorites compares with 0.
     */
    public int hasEpisodes;
}
