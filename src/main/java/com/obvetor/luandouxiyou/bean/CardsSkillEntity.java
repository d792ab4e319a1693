/*
 * Maps one row of cards_skill, keyed by id and tied to a card by card_id, and exposes only the
 * skill's name and description.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One skill of card card_id.
 */
@Table(name = "cards_skill")
public class CardsSkillEntity {
	@Id
	private int id;
	@Column(column = "card_id")
	private int card_id;
	@Column(column = "name")
	private String name;
	@Column(column = "description")
	private String description;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

}
