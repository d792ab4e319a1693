/*
 * Maps one row of cards_rec_items through xUtils DB annotations: the card it belongs to, a title,
 * a description and six item ids in the columns item1 to item6.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The recommended outfit of a card: six item ids with a title and a description.
 */
@Table(name = "cards_rec_items")
public class CardItemModel {
	/**
	 * Key column. It can be set through setId but has no getter here.
	 */
	@Id
	private int id;
	/**
	 * The owning card's id, which this class only writes, through setCard_id.
	 */
	@Column(column = "card_id")
	private int card_id;
	@Column(column = "title")
	private String title;
	@Column(column = "description")
	private String description;
	/**
	 * item1 to item6 each hold an item id as an int. An unset slot reads as 0, the Java default.
	 */
	@Column(column = "item1")
	private int item1;
	@Column(column = "item2")
	private int item2;
	@Column(column = "item3")
	private int item3;
	@Column(column = "item4")
	private int item4;
	@Column(column = "item5")
	private int item5;
	@Column(column = "item6")
	private int item6;

	public void setId(int id) {
		this.id = id;
	}

	public void setCard_id(int card_id) {
		this.card_id = card_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The six slots are exposed one by one; there is no array or loop over them.
	 */
	public int getItem1() {
		return item1;
	}

	public void setItem1(int item1) {
		this.item1 = item1;
	}

	public int getItem2() {
		return item2;
	}

	public void setItem2(int item2) {
		this.item2 = item2;
	}

	public int getItem3() {
		return item3;
	}

	public void setItem3(int item3) {
		this.item3 = item3;
	}

	public int getItem4() {
		return item4;
	}

	public void setItem4(int item4) {
		this.item4 = item4;
	}

	public int getItem5() {
		return item5;
	}

	public void setItem5(int item5) {
		this.item5 = item5;
	}

	public int getItem6() {
		return item6;
	}

	public void setItem6(int item6) {
		this.item6 = item6;
	}

}
