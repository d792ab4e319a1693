package com.obvetor.luandouxiyou.listener;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;

/**
 * Watches the launched game: every 3 seconds checks that a process of gamePackageName still runs
 * and stops itself once none does.
 */
public class ListenGameStateService extends Service {
	private static final long INTERVAL = 3000;
	public static String gamePackageName;
	private final Handler mHandler = new Handler();
	private final Runnable mCheck = new Runnable() {
		public void run() {
			if (isGameRunning())
				mHandler.postDelayed(this, INTERVAL);
			else
				stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mHandler.removeCallbacks(mCheck);
		mHandler.postDelayed(mCheck, INTERVAL);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mCheck);
		super.onDestroy();
	}

	// A process named after the package, or one of its ":name" processes.
	private boolean isGameRunning() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo info : processes) {
				if (info.processName.equals(gamePackageName)
						|| info.processName.startsWith(gamePackageName + ":"))
					return true;
			}
		}
		return false;
	}
}
