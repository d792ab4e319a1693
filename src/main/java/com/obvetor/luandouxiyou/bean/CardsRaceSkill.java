/*
 * Maps one row of cards_race_skill to an object through xUtils annotations, linking a card id to
 * two skill ids. Values pass through the getters and setters unchanged, and unset ids read as 0.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "cards_race_skill")
public class CardsRaceSkill implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	private int id;
	@Column(column = "card_id")
	private int card_id;
	@Column(column = "skill_id1")
	private int skill_id1;
	@Column(column = "skill_id2")
	private int skill_id2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCard_id() {
		return card_id;
	}

	public void setCard_id(int card_id) {
		this.card_id = card_id;
	}

	public int getSkill_id1() {
		return skill_id1;
	}

	public void setSkill_id1(int skill_id1) {
		this.skill_id1 = skill_id1;
	}

	
	public int getSkill_id2() {
		return skill_id2;
	}

	public void setSkill_id2(int skill_id2) {
		this.skill_id2 = skill_id2;
	}

	/**
	 * Static accessor that returns the fixed serialVersionUID of 1; it has no bearing on row data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "CardsRaceSkill [id=" + id + ", card_id=" + card_id
				+ ", skill_id1=" + skill_id1 + ", skill_id2=" + skill_id2 + "]";
	}

}
