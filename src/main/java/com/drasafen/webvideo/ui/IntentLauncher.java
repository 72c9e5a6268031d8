/*
 * Static helpers for UI code. clearCache runs the cache wipe on a background thread that reports
 * through a new CacheClearHandler, and openSimpleBack opens SimpleBackActivity with the movie
 * class type's value in the "type" extra.
 */
package com.drasafen.webvideo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drasafen.webvideo.model.MovieClassType;

public class IntentLauncher
{
    public static void clearCache(Activity activity)
    {
    	CacheClearHandler handler = new CacheClearHandler();
        Thread clearThread = new CacheClearThread(handler);
        clearThread.start();
    }

    public static void openSimpleBack(Context context, MovieClassType type)
    {
    	Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("type", type.getValue());
    	context.startActivity(intent);
    }

}
