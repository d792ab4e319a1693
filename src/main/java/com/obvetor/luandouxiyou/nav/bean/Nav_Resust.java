package com.obvetor.luandouxiyou.nav.bean;

/** One news row; tag picks the row icon. */
public class Nav_Resust {
	private String title;
	private String date;
	private String tag;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}
}
