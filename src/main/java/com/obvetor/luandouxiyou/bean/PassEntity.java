package com.obvetor.luandouxiyou.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A chapter of the walkthrough. Top chapters have instanceid 0; a child's instanceid is its
 * chapter's id.
 */
@Table(name = "chapter")
public class PassEntity {
	@Id
	private int id;
	@Column(column = "instanceid")
	private int instanceid;
	@Column(column = "name")
	private String name;
	@Column(column = "icon")
	private String icon;
	@Column(column = "glurl")
	private String glurl;
	@Column(column = "created_date")
	private int created_date;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getGlurl() {
		return glurl;
	}

	public int getCreated_date() {
		return created_date;
	}

}
