package com.drasafen.webvideo.image;

import android.content.Context;
import android.widget.ImageView;

import com.drasafen.webvideo.app.AppContext;
import com.drasafen.webvideo.app.AppDataManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 图片处理辅助类
 */
public class ImageLoaderUtil {

	/**
	 * Null until init runs; display passes it straight to the loader, so init must come first.
	 */
	private static DisplayImageOptions displayOptions;
	
	public static ImageLoader imageLoader;
	
	/**
	 * 初始化图片加载器
	 * @param context
	 */
	public static void init(Context context) {
		ImageLoaderConfiguration configuration;
		
		//设置加载的选项
		displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)				//图像将被缓存在内存中
					.cacheOnDisk(true)					//图像将被缓存到磁盘上
					.considerExifParams(true)			//会考虑图片的EXIF参数
					.build();
		
		//缓存目录
		File cacheDir = new File(AppDataManager.cacheDir);
		
		// The annotation sits on the local declaration because UnlimitedDiskCache's constructor is
		// deprecated in the library.
		@SuppressWarnings("deprecation")
		UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDir);
		
		//设置全局配置
		configuration = new ImageLoaderConfiguration.Builder(context)
						.diskCache(diskCache)
						.build();
		

		//初始化imageloader
		ImageLoader.getInstance().init(configuration);
		// Cached after init so display can use it without calling getInstance each time; display
		// throws if init was never called.
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * 显示图片
	 * @param uri
	 * @param imageView
	 */
	public static void display(String uri, ImageView imageView) {
		// 根据设置决定是否加载网络图片
		if (AppContext.getBoolean("KEY_LOAD_IMAGE", true)) {
			// Runs only when the KEY_LOAD_IMAGE setting is on, which defaults to true when unset;
			// otherwise the view is left unchanged.
			imageLoader.displayImage(uri, imageView, displayOptions);
		}
	}

}
