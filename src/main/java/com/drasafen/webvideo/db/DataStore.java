/*
 * Keeps favourites and watch history in one SQLite table keyed by url and kind. Every write goes
 * through put, which replaces any row with the same key, so a re-saved movie gets a fresh rowid.
 * Every list read goes through query, which orders by rowid descending so the latest write comes
 * first. getFavorites narrows favourites to those stored without episodes and not yet marked by
 * markPulled.
 */
package com.drasafen.webvideo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasafen.webvideo.model.FavoriteItem;

import java.util.ArrayList;

/**
 * Favourites (kind 1) and the watch history (kind 0), one row per url and kind, newest first: a
 * row written again is replaced by a new one.
 */
public class DataStore extends SQLiteOpenHelper {

    public DataStore(Context context) {
        super(context, "webvideo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // put never sets pulled, so a replaced row starts again at 0.
        db.execSQL("CREATE TABLE video (url TEXT, kind INTEGER, name TEXT, type TEXT, image TEXT,"
                + " has_episodes INTEGER, pulled INTEGER DEFAULT 0,"
                + " PRIMARY KEY (url, kind))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void put(FavoriteItem item, int kind) {
        ContentValues values = new ContentValues();
        values.put("url", item.url);
        values.put("kind", kind);
        values.put("name", item.name);
        values.put("type", item.type);
        values.put("image", item.image);
        values.put("has_episodes", item.hasEpisodes);
        // REPLACE deletes the conflicting row and inserts a new one with a new rowid. Saving movie
        // A, then B, then A again lists A before B.
        getWritableDatabase().insertWithOnConflict("video", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addFavorite(FavoriteItem item) {
        put(item, 1);
    }

    public void removeFavorite(String url, int kind) {
        getWritableDatabase().delete("video", "url = ? AND kind = ?",
                new String[]{url, String.valueOf(kind)});
    }

    public boolean isFavorite(String url, int kind) {
        Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM video WHERE url = ? AND kind = ?",
                new String[]{url, String.valueOf(kind)});
        // moveToFirst is true only when at least one matching row exists.
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    /**
     * Adds the movie to the history; saving it again moves it to the top.
     */
    public void save(FavoriteItem item) {
        put(item, 0);
    }

    /**
     * Returns a raw list whose elements are FavoriteItem. Kind 0 is history and kind 1 is
     * favourites.
     */
    public ArrayList getVideos(int kind) {
        return query("kind = ?", String.valueOf(kind));
    }

    /**
     * Followed movies that had no links when followed and have not been pushed yet.
     */
    public ArrayList<FavoriteItem> getFavorites() {
        // The kind argument goes in as the text "1". The INTEGER column's affinity converts it for
        // the comparison.
        return query("kind = ? AND has_episodes = 0 AND pulled = 0", "1");
    }

    public void markPulled(String url) {
        ContentValues values = new ContentValues();
        values.put("pulled", 1);
        // Only the favourite row is marked. A history row with the same url keeps pulled at 0.
        getWritableDatabase().update("video", values, "url = ? AND kind = 1", new String[]{url});
    }

    private ArrayList<FavoriteItem> query(String where, String arg) {
        ArrayList<FavoriteItem> list = new ArrayList<FavoriteItem>();
        // Null columns selects all of them. rowid DESC puts the most recently inserted or replaced
        // rows first.
        Cursor c = getReadableDatabase().query("video", null, where, new String[]{arg}, null, null,
                "rowid DESC");
        while (c.moveToNext()) {
            FavoriteItem item = new FavoriteItem();
            item.url = c.getString(c.getColumnIndex("url"));
            item.kind = c.getInt(c.getColumnIndex("kind"));
            item.name = c.getString(c.getColumnIndex("name"));
            item.type = c.getString(c.getColumnIndex("type"));
            item.image = c.getString(c.getColumnIndex("image"));
            // pulled is not read back into the item.
            item.hasEpisodes = c.getInt(c.getColumnIndex("has_episodes"));
            list.add(item);
        }
        c.close();
        return list;
    }
}
