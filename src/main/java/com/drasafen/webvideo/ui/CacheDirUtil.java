/*
 * Returns the app's external cache directory from the given Context. The TargetApi annotation
 * marks the call as Froyo-level API.
 */
package com.drasafen.webvideo.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;

public class CacheDirUtil {

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCache(Context context) {
		return context.getExternalCacheDir();
	}
}
