package com.obvetor.luandouxiyou.nav.bean;

import java.io.Serializable;

/**
 * A tile of the main menu. type "module" opens the screen named by key; any other type opens
 * url. icon is an image url ("" uses the bundled drawble), color is "r,g,b" or "".
 */
public class MenuList implements Serializable {
	private String type;
	private String name;
	private String key;
	private String url;
	private String icon;
	private String color;
	private int drawble;

	public MenuList() {
	}

	public MenuList(String type, String name, String key, String url,
			String icon, String color, int drawble) {
		this.type = type;
		this.name = name;
		this.key = key;
		this.url = url;
		this.icon = icon;
		this.color = color;
		this.drawble = drawble;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}

	public String getColor() {
		return color;
	}

	public int getDrawble() {
		return drawble;
	}

}
