/*
 * Builds one AppInfo per installed package from PackageManager data, and reads the launcher
 * activity class from the package's launch intent.
 */
package com.obvetor.luandouxiyou.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obvetor.luandouxiyou.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoProvider {
	/** Every installed package: name, package, version, user or system, launch activity, icon. */
	public static List<AppInfo> getAppInfos(Context context) {
		PackageManager pm = context.getPackageManager();
		List<AppInfo> infos = new ArrayList<AppInfo>();
		for (PackageInfo p : pm.getInstalledPackages(0)) {
			ApplicationInfo ai = p.applicationInfo;
			Intent launch = pm.getLaunchIntentForPackage(p.packageName);
			// A package without a launch intent or component gets a null launch class.
			String main = launch == null || launch.getComponent() == null ? null
					: launch.getComponent().getClassName();
			// Without an ApplicationInfo, the label falls back to the package name and the icon is
			// null. The user flag is true only when FLAG_SYSTEM is clear, so a missing
			// ApplicationInfo counts as system.
			infos.add(new AppInfo(ai == null ? p.packageName : ai.loadLabel(pm).toString(),
					p.packageName, p.versionName,
					ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0,
					main, ai == null ? null : ai.loadIcon(pm)));
		}
		return infos;
	}
}
