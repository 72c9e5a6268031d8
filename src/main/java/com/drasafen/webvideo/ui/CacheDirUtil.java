package com.drasafen.webvideo.ui;

import android.annotation.TargetApi;
import android.content.Context;

import java.io.File;

public class CacheDirUtil {

	@TargetApi(8)
	public static File getExternalCache(Context context) {
		return context.getExternalCacheDir();
	}
}
