/*
 * Application subclass that keeps static references to itself and its application context, set in
 * onCreate, and exposes static helpers over one shared-preferences file plus a properties file
 * handled by AppDataManager. Every preference helper goes through getPreferences, which needs
 * appContext, so they only work after onCreate has run. clearTempData wipes cached files and then
 * drops every stored property whose key starts with "temp".
 */
package com.drasafen.webvideo.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.drasafen.webvideo.ui.CacheDirUtil;
import com.drasafen.webvideo.util.CacheCleaner;

import java.util.Properties;

public class AppContext extends Application {

    private static AppContext instance;
    private static Context appContext;

    //私有
    private static String PREF_NAME = "creativelocker.pref";

    /**
     * Set once in the static block: true from Gingerbread on, where SharedPreferences.Editor.apply
     * exists.
     */
    private static boolean useApply = false;

    //初始化
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            useApply = true;
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void applyEditor(Editor editor) {
        // apply writes to disk asynchronously and returns at once; commit blocks until the write
        // finishes.
        if (useApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    //----preferences start----
    public static void putString(String key, String val) {
        Editor sp = getPreferences().edit();
        sp.putString(key, val);
        applyEditor(sp);
    }

    public static void putBoolean(String key, boolean val) {
        Editor sp = getPreferences().edit();
        sp.putBoolean(key, val);
        applyEditor(sp);
    }

    public static void setLoadImage(boolean flag) {
        putBoolean("KEY_LOAD_IMAGE", flag);
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SharedPreferences getPreferences() {
        // MODE_MULTI_PROCESS asks Android to recheck the file for changes made by other processes.
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    //----preferences end----

    //----properties start----

    public void removeKeys(String... keys) {
        AppDataManager.getInstance(this).removeProperties(keys);
    }

    /**
     * 获取Properties
     */
    public Properties getProperties() {
        return AppDataManager.getInstance(this).loadProperties();
    }

    //----properties end----

    public void clearTempData() {
        CacheCleaner.clearInternalData(this);
        CacheCleaner.clearCache(this);
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            CacheCleaner.clearDirectory(CacheDirUtil.getExternalCache(this));
        }

        // getProperties loads a fresh copy each call, so removeKeys, which loads, edits and saves
        // its own copy, does not disturb this loop; each matching key costs one file rewrite.
        for (Object key : getProperties().keySet()) {
            String name = key.toString();
            if (name.startsWith("temp")) {
                removeKeys(name);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        appContext = getApplicationContext();
    }

}
