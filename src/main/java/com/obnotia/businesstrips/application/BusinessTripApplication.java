/*
 * Sets up process-wide state when the app starts. onCreate stores the instance for getApplication
 * and sizes a memory cache from the device's per-app heap class. It then initializes the global
 * ImageLoader singleton with that cache and a disc cache, and builds the shared
 * DisplayImageOptions that image-loading code reads from options. The static search model and city
 * list are plain holders that screens set and read through their accessors, so they share one
 * reference and carry no locking.
 */
package com.obnotia.businesstrips.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.basedata.City;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

public class BusinessTripApplication extends Application {
	/**
	 * Assigned in onCreate; getApplication returns null before that.
	 */
	private static BusinessTripApplication application;
	public static DisplayImageOptions options;
	private static SearchModel msSearchModel;
	private static List<City> citylist;
	/**
	 * Reset to true whenever onCreate runs, which is once per process start.
	 */
	public static boolean isFirst;

	public static BusinessTripApplication getApplication() {
		return application;
	}

	public void onCreate() {
		super.onCreate();
		isFirst=true;
		application = this;
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		int memoryClass = am.getMemoryClass();
		// getMemoryClass is in megabytes, so this is half of it in bytes: a class of 64 gives
		// 1024*1024*64/2 = 33554432 bytes for the LruMemoryCache.
		int cacheSize = 1024 * 1024 * memoryClass / 2;

		final File cacheDir = StorageUtils.getCacheDirectory(this);

		// 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				// max width, max height
				.memoryCacheExtraOptions(480, 640)
				// 线程池内加载的数量
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileCount(10)
				.denyCacheImageMultipleSizesInMemory()
				// 内存缓存的最大值(字节)
				.memoryCache(new LruMemoryCache(cacheSize))
				// 自定义缓存路径
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.imageDownloader(
						new BaseImageDownloader(this, 5 * 1000, 30 * 1000)).writeDebugLogs().build();
		// 全局初始化此配置
		ImageLoader.getInstance().init(config);
		// Every display shares these settings: one drawable for loading, empty URI and failure, no
		// memory caching per display, disk caching on, and a 300 ms fade. The Handler is created
		// here on the main thread, so it is bound to the main looper.
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.searchlist_small)
				.resetViewBeforeLoading(true)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.searchlist_small)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.searchlist_small)
				.cacheInMemory(false)
				// 设置下载的图片是否缓存在SD卡
				.cacheOnDisk(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(false)
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				// 设置图片渐显的时间
				.displayer(new FadeInBitmapDisplayer(300)).handler(new Handler())// 构建完成
				.build();
	}

	public static SearchModel getMsSearchModel() {
		return msSearchModel;
	}

	public static void setMsSearchModel(SearchModel msSearchModel) {
		BusinessTripApplication.msSearchModel = msSearchModel;
	}

	public static List<City> getCitylist() {
		return citylist;
	}

	public static void setCitylist(List<City> citylist) {
		BusinessTripApplication.citylist = citylist;
	}
	

}
