/*
 * Application subclass that exposes itself as a static singleton once onCreate runs. It
 * initialises the Universal Image Loader with memory and disk caching as the default display
 * options, and it keeps a list of activities that other code adds and removes.
 */
package com.obvetor.luandouxiyou.uncaughtexception;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: sets up the image loader and keeps the open activities.
 */
public class SysApplication extends Application {
	/**
	 * Null until onCreate assigns it, so getInstance must not be used before the application is
	 * created.
	 */
	private static SysApplication instance;
	private final List<Activity> mActivities = new LinkedList<Activity>();

	public static SysApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}

	public void addActivity(Activity activity) {
		// The contains check keeps each activity listed once, even when it is added repeatedly.
		if (!mActivities.contains(activity))
			mActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}
}
