package com.obvetor.luandouxiyou.bean;

import android.graphics.drawable.Drawable;

/** An installed package as AppInfoProvider reads it. */
public class AppInfo {
	private String appName;
	private String packName;
	private String version;
	private boolean userApp;
	private String mainActivityname;
	private Drawable appIcon;

	public AppInfo(String appName, String packName, String version,
			boolean userApp, String mainActivityname, Drawable appIcon) {
		this.appName = appName;
		this.packName = packName;
		this.version = version;
		this.userApp = userApp;
		this.mainActivityname = mainActivityname;
		this.appIcon = appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackName() {
		return packName;
	}

	public String getVersion() {
		return version;
	}

	/** True for a user-installed package, false for a system one. */
	public boolean isUserApp() {
		return userApp;
	}

	/** The launch activity's class name, or null when the package has none. */
	public String getMainActivityname() {
		return mainActivityname;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}
}
