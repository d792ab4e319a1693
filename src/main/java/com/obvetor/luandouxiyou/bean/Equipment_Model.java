/*
 * Maps one row of the item table through xUtils annotations. Most columns have getters and
 * setters, but description, price, minGrade and enchant can only be set here. rank and
 * displayorder are filled after loading and, like those four, have no getter.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One row of the item table. rank and displayorder are no columns: the soaring tab copies them
 * from item_soaring.
 */
@Table(name = "item")
public class Equipment_Model {
	/**
	 * Key of the item row, readable through getId.
	 */
	@Id
	private int id;
	@Column(column = "name")
	private String name;
	@Column(column = "icon")
	private String icon;
	@Column(column = "description")
	private String description;
	/**
	 * Effect entries separated by "、".
	 */
	@Column(column = "effect")
	private String effect;
	/**
	 * Written only, through setPrice; no getter reads it back from this class.
	 */
	@Column(column = "price")
	private int price;
	/**
	 * 1 武器, 2 头盔, 3 铠甲, 4 靴子, 5 饰品.
	 */
	@Column(column = "type")
	private int type;
	/**
	 * Written only, through setMinGrade.
	 */
	@Column(column = "minGrade")
	private int minGrade;
	/**
	 * Quality 1 to 6, picks the border.
	 */
	@Column(column = "color")
	private int color;
	@Column(column = "enchant")
	private String enchant;
	/**
	 * Stored as an int and read back through getCreated_date.
	 */
	@Column(column = "created_date")
	private int created_date;
	/**
	 * Stays 0, the Java default, until setRank is called.
	 */
	private int rank;
	/**
	 * Stays 0 until setDisplayorder is called.
	 */
	private int displayorder;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMinGrade(int minGrade) {
		this.minGrade = minGrade;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setEnchant(String enchant) {
		this.enchant = enchant;
	}

	public int getCreated_date() {
		return created_date;
	}

	public void setCreated_date(int created_date) {
		this.created_date = created_date;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}

}
