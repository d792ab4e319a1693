package com.obvetor.luandouxiyou.utils;

public class MIUIUtils {
	/** True when the system property ro.miui.ui.version.name is set. */
	public static boolean isMIUI() {
		try {
			Object name = Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class, String.class)
					.invoke(null, "ro.miui.ui.version.name", "");
			return name != null && !"".equals(name);
		} catch (Exception e) {
			return false;
		}
	}
}
