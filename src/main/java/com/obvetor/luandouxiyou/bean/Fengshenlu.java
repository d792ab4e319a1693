/*
 * Maps one row of the fengshenlu table to an object through xUtils annotations. A row has an int
 * key, a name, several integer amounts, two text fields and an integer creation value. An instance
 * starts empty from the no-argument constructor, to be filled by the ORM or by setters, or
 * complete from the ten-argument constructor. Nothing is validated on either path.
 */
package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "fengshenlu")
public class Fengshenlu {
	@Id
	private int id;
	@Column(column = "name")
	private String name;
	@Column(column = "instanceid")
	private int instanceid;
	@Column(column = "costCon")
	private int costCon;
	@Column(column = "getExp")
	private int getExp;
	@Column(column = "getMoney")
	private int getMoney;
	@Column(column = "type")
	private int type;
	@Column(column = "glurl")
	private String glurl;
	@Column(column = "icon")
	private String icon;
	@Column(column = "created_date")
	private int created_date;

	/**
	 * Declaring the ten-argument constructor removes Java's implicit no-argument one, so this
	 * keeps an empty constructor available; all fields start at 0 or null.
	 */
	public Fengshenlu() {
		super();
	}

	/**
	 * Arguments follow the field declaration order, and most are ints. Swapping two adjacent ints,
	 * such as getExp and getMoney, still compiles, but the values then land in the wrong columns.
	 */
	public Fengshenlu(int id, String name, int instanceid, int costCon,
			int getExp, int getMoney, int type, String glurl, String icon,
			int created_date) {
		super();
		this.id = id;
		this.name = name;
		this.instanceid = instanceid;
		this.costCon = costCon;
		this.getExp = getExp;
		this.getMoney = getMoney;
		this.type = type;
		this.glurl = glurl;
		this.icon = icon;
		this.created_date = created_date;
	}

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

	public int getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(int instanceid) {
		this.instanceid = instanceid;
	}

	public int getCostCon() {
		return costCon;
	}

	public void setCostCon(int costCon) {
		this.costCon = costCon;
	}

	public int getGetExp() {
		return getExp;
	}

	public void setGetExp(int getExp) {
		this.getExp = getExp;
	}

	public int getGetMoney() {
		return getMoney;
	}

	public void setGetMoney(int getMoney) {
		this.getMoney = getMoney;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGlurl() {
		return glurl;
	}

	public void setGlurl(String glurl) {
		this.glurl = glurl;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getCreated_date() {
		return created_date;
	}

	public void setCreated_date(int created_date) {
		this.created_date = created_date;
	}

	@Override
	public String toString() {
		return "Fengshenlu [id=" + id + ", name=" + name + ", instanceid="
				+ instanceid + ", costCon=" + costCon + ", getExp=" + getExp
				+ ", getMoney=" + getMoney + ", type=" + type + ", glurl="
				+ glurl + ", icon=" + icon + ", created_date=" + created_date
				+ "]";
	}

}
