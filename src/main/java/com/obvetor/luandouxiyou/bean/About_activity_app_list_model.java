package com.obvetor.luandouxiyou.bean;

/** A recommended app: icon url, name and the page it opens. */
public class About_activity_app_list_model {
	private String image;
	private String title;
	private String url;

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
