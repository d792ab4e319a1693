package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A xianyuan group of card card_id: the partner card card_id1 and the bonus the pair gives.
 * description is "title value", split at the first space.
 */
@Table(name = "cards_group")
public class CardGroupEntity {
	@Id
	private int id;
	@Column(column = "card_id")
	private int card_id;
	@Column(column = "card_id1")
	private int card_id1;
	@Column(column = "name")
	private String name;
	@Column(column = "description")
	private String description;
	/**
	 * The card of card_id1, attached after loading; no column.
	 */
	private CardsEntity cards;

	public int getCard_id1() {
		return card_id1;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public CardsEntity getCards() {
		return cards;
	}

	public void setCards(CardsEntity cards) {
		this.cards = cards;
	}

}
