/*
 * Carries a navigation payload: lists of menu, item-menu, article, class and card-menu entries,
 * plus four string-to-string maps for colors, instances, tags and tag descriptions. It holds state
 * only, with no logic. Each getter returns the stored reference itself, so a caller that changes a
 * returned list or map changes this object.
 */
package com.obvetor.luandouxiyou.nav.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FromAnv implements Serializable{
	/**
	 * Checked against the stream when an instance is deserialized; serializing also writes the
	 * lists and maps held here, so the objects inside them must be serializable as well.
	 */
	private static final long serialVersionUID = 5107308204071056291L;
	private List<MenuList> MenuList;
	private List<MyitemMenu> ItemMenu;
	/**
	 * Articles is public, so it can be set directly as well as through setArticles.
	 */
	public List<MyArticles> Articles;
	private List<Myclass> Class;
	
	
	private Map<String,String> Colors;
	private Map<String,String> Instance;
	private Map<String,String> tags;
	private Map<String,String> tags_desc;

	private List<MycardMenu> CardMenu;

	
	public List<MenuList> getMenuList() {
		return MenuList;
	}
	public void setMenuList(List<MenuList> menuList) {
		MenuList = menuList;
	}
	/**
	 * A second accessor pair on the same MenuList field, so getMenuList and getMenulist return one
	 * list and either setter replaces it.
	 */
	public List<MenuList> getMenulist() {
		return MenuList;
	}
	public void setMenulist(List<MenuList> menulist) {
		MenuList = menulist;
	}
	
	public List<MyitemMenu> getItemMenu() {
		return ItemMenu;
	}
	public void setItemMenu(List<MyitemMenu> itemMenu) {
		ItemMenu = itemMenu;
	}
	public List<MyArticles> getArticles() {
		return Articles;
	}
	public void setArticles(List<MyArticles> articles) {
		Articles = articles;
	}
	/**
	 * Class has no getter here; getClass() is Object's method and reports the runtime type, so
	 * this list is read back only through toString.
	 */
	public void setClass(List<Myclass> class1) {
		Class = class1;
	}
	public Map<String, String> getColors() {
		return Colors;
	}
	public void setColors(Map<String, String> colors) {
		Colors = colors;
	}
	public Map<String, String> getInstance() {
		return Instance;
	}
	public void setInstance(Map<String, String> instance) {
		Instance = instance;
	}
	public Map<String, String> getTags() {
		return tags;
	}
	public void setTags(Map<String, String> tags) {
		this.tags = tags;
	}
	public Map<String, String> getTags_desc() {
		return tags_desc;
	}
	public void setTags_desc(Map<String, String> tags_desc) {
		this.tags_desc = tags_desc;
	}
	public List<MycardMenu> getCardMenu() {
		return CardMenu;
	}
	public void setCardMenu(List<MycardMenu> cardMenu) {
		CardMenu = cardMenu;
	}
	
	public String toString() {
		return "FromAnv [Articles=" + Articles
				+ ", ItemMenu=" + ItemMenu + ", Class=" + Class
				+ ", Colors=" + Colors + ", Instance=" + Instance + ", tags="
				+ tags + ", tags_desc=" + tags_desc + ", CardMenu=" + CardMenu
				+ ", MenuList=" + MenuList + "]";
	}
	
}
