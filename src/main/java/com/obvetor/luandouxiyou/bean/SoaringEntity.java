/*
 * Maps one row of item_soaring to an object through xUtils annotations, linking a card id and an
 * item id with a rank and a display order. Values pass through the getters and setters unchanged.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "item_soaring")
public class SoaringEntity {
	@Id
	private int id;
	/**
	 * The field is cards_id but the column is card_id, so hand-written SQL uses card_id while Java
	 * code uses getCards_id.
	 */
	@Column(column = "card_id")
	private int cards_id;
	@Column(column = "items_id")
	private int items_id;
	@Column(column = "rank")
	private int rank;
	@Column(column = "displayorder")
	private int displayorder;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCards_id() {
		return cards_id;
	}

	public void setCards_id(int cards_id) {
		this.cards_id = cards_id;
	}

	public int getItems_id() {
		return items_id;
	}

	public void setItems_id(int items_id) {
		this.items_id = items_id;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}

	@Override
	public String toString() {
		// The log output is labelled ItemSoaringEntity rather than with the class name.
		return "ItemSoaringEntity [id=" + id + ", cards_id=" + cards_id
				+ ", items_id=" + items_id + ", rank=" + rank
				+ ", displayorder=" + displayorder + "]";
	}

}
