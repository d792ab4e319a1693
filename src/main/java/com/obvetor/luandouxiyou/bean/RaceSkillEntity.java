package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A race skill; cards_race_skill names two of them per card.
 */
@Table(name = "race_skill")
public class RaceSkillEntity {
	@Id
	private int id;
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
