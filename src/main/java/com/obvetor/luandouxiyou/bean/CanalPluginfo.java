/*
 * Holds data about one plugin: its canal, icon text, version, package and action names, the
 * package and action names of a canal, and an optional Android Drawable icon. Three constructors
 * fill it with or without the Drawable, or leave every field null. Each field has its own getter
 * and setter, and nothing is validated or derived.
 */
package com.obvetor.luandouxiyou.bean;

import android.graphics.drawable.Drawable;

public class CanalPluginfo {
	public CanalPluginfo(String plugCanal, String plugIcon, String plugVersion,
			String plugPackageName, String plugActioName,
			String canalPackageName, String canalActionName, Drawable appIcon) {
		// Arguments are stored as given, with no copy or null check, so getAppIcon later returns
		// the very Drawable passed in here.
		this.plugCanal = plugCanal;
		this.plugIcon = plugIcon;
		this.plugVersion = plugVersion;
		this.plugPackageName = plugPackageName;
		this.plugActioName = plugActioName;
		this.canalPackageName = canalPackageName;
		this.canalActionName = canalActionName;
		this.appIcon = appIcon;
	}

	/**
	 * Only the eight-argument constructor and setAppIcon assign this field; otherwise it stays
	 * null.
	 */
	private Drawable appIcon;

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	private String plugCanal;
	private String plugVersion;
	private String plugPackageName;
	private String plugActioName;
	private String canalPackageName;
	private String canalActionName;

	public String getPlugCanal() {
		return plugCanal;
	}

	public void setPlugCanal(String plugCanal) {
		this.plugCanal = plugCanal;
	}

	public String getPlugVersion() {
		return plugVersion;
	}

	public void setPlugVersion(String plugVersion) {
		this.plugVersion = plugVersion;
	}

	public String getPlugPackageName() {
		return plugPackageName;
	}

	public void setPlugPackageName(String plugPackageName) {
		this.plugPackageName = plugPackageName;
	}

	public String getPlugActioName() {
		return plugActioName;
	}

	public void setPlugActioName(String plugActioName) {
		this.plugActioName = plugActioName;
	}

	public String getCanalPackageName() {
		return canalPackageName;
	}

	public void setCanalPackageName(String canalPackageName) {
		this.canalPackageName = canalPackageName;
	}

	public String getCanalActionName() {
		return canalActionName;
	}

	public void setCanalActionName(String canalActionName) {
		this.canalActionName = canalActionName;
	}

	/**
	 * Declaring the other constructors removes Java's implicit no-argument one, so this restores
	 * it; all fields start as null.
	 */
	public CanalPluginfo() {
		super();
	}

	private String plugIcon;

	public String getPlugIcon() {
		return plugIcon;
	}

	public void setPlugIcon(String plugIcon) {
		this.plugIcon = plugIcon;
	}

	/**
	 * Same as the eight-argument constructor but without the Drawable, which stays null until
	 * setAppIcon is called.
	 */
	public CanalPluginfo(String plugCanal, String plugIcon, String plugVersion,
			String plugPackageName, String plugActioName,
			String canalPackageName, String canalActionName) {
		this.plugCanal = plugCanal;
		this.plugIcon = plugIcon;
		this.plugVersion = plugVersion;
		this.plugPackageName = plugPackageName;
		this.plugActioName = plugActioName;
		this.canalPackageName = canalPackageName;
		this.canalActionName = canalActionName;
	}

	@Override
	public String toString() {
		// Fields are joined by string concatenation, so any null field, including a missing
		// appIcon, prints as the word null.
		return "CanalPluginfo [plugCanal=" + plugCanal + ", plugIcon="
				+ plugIcon + ", plugVersion=" + plugVersion
				+ ", plugPackageName=" + plugPackageName + ", plugActioName="
				+ plugActioName + ", canalPackageName=" + canalPackageName
				+ ", canalActionName=" + canalActionName + ", appIcon="
				+ appIcon + "]";
	}
	
}
