package com.obvetor.luandouxiyou.nav.bean;

/** A banner of the articles screen: image, target url and title. */
public class Article_Adv {
	private String imgurl;
	private String url;
	private String title;

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "Article_Adv [imgurl=" + imgurl + ", url=" + url + ", title=" + title + "]";
	}
}
