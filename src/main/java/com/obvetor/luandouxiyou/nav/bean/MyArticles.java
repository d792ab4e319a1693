package com.obvetor.luandouxiyou.nav.bean;

import java.io.Serializable;

/**
 * A tab of the articles screen; url holds "{start}", the offset of the page to load.
 */
public class MyArticles implements Serializable {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

}
