/*
 * Holds two parallel sets of update data, one for tab and one for nav, each with a need-update
 * flag, an integer version and a JSON address string. The fields are public and also have getters
 * and setters, so both routes read and write the same storage. Unset ints read 0 and unset
 * addresses read null.
 */
package com.obvetor.luandouxiyou.bean;

public class Nav_Version_model {

	public int tab_needupdate;
	public int tab_version;
	public String tab_jsonurl;
	public int nav_needupdate;
	public int nav_version;
	public String nav_jsonurl;
	
	public int getTab_needupdate() {
		return tab_needupdate;
	}
	public void setTab_needupdate(int tab_needupdate) {
		this.tab_needupdate = tab_needupdate;
	}
	public int getTab_version() {
		return tab_version;
	}
	public void setTab_version(int tab_version) {
		this.tab_version = tab_version;
	}
	public String getTab_jsonurl() {
		return tab_jsonurl;
	}
	public void setTab_jsonurl(String tab_jsonurl) {
		this.tab_jsonurl = tab_jsonurl;
	}
	public int getNav_needupdate() {
		return nav_needupdate;
	}
	public void setNav_needupdate(int nav_needupdate) {
		this.nav_needupdate = nav_needupdate;
	}
	public int getNav_version() {
		return nav_version;
	}
	public void setNav_version(int nav_version) {
		this.nav_version = nav_version;
	}
	public String getNav_jsonurl() {
		return nav_jsonurl;
	}
	public void setNav_jsonurl(String nav_jsonurl) {
		this.nav_jsonurl = nav_jsonurl;
	}
	@Override
	public String toString() {
		// The log output is labelled NavUpdate rather than with the class name.
		return "NavUpdate [tab_needupdate=" + tab_needupdate + ", tab_version="
				+ tab_version + ", tab_jsonurl=" + tab_jsonurl
				+ ", nav_needupdate=" + nav_needupdate + ", nav_version="
				+ nav_version + ", nav_jsonurl=" + nav_jsonurl + "]";
	}
	
}
