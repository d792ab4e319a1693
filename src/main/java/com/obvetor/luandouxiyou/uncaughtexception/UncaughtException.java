package com.obvetor.luandouxiyou.uncaughtexception;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Default handler for uncaught exceptions: logs the crash, then hands it on to the handler that
 * was set before.
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "UncaughtException";
	private static UncaughtException instance;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	public static synchronized UncaughtException getInstance() {
		if (instance == null)
			instance = new UncaughtException();
		return instance;
	}

	/** Records the activity as open and installs this handler once. */
	public void setContext(Context context, Activity activity) {
		mContext = context.getApplicationContext();
		SysApplication.getInstance().addActivity(activity);
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Crash in " + mContext.getPackageName() + " on thread " + thread.getName(), ex);
		if (mDefaultHandler != null)
			mDefaultHandler.uncaughtException(thread, ex);
	}
}
