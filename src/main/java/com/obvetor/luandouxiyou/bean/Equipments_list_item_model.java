/*
 * Maps the item table with fewer columns than Equipment_Model: id, name, icon, description,
 * effect, type, color and minGrade. Every field has a setter and none has a getter.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * An item row as the compose and star-up queries list it.
 */
@Table(name = "item")
public class Equipments_list_item_model {
	/**
	 * The same item table is also mapped by Equipment_Model; this class has no price, enchant or
	 * created_date fields.
	 */
	@Id
	private int id;
	@Column(column = "name")
	private String name;
	@Column(column = "icon")
	private String icon;
	@Column(column = "description")
	private String description;
	@Column(column = "effect")
	private String effect;
	@Column(column = "type")
	private int type;
	@Column(column = "color")
	private int color;
	@Column(column = "minGrade")
	private int minGrade;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setMinGrade(int minGrade) {
		this.minGrade = minGrade;
	}

}
