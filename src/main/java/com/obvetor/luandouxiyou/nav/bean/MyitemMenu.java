package com.obvetor.luandouxiyou.nav.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A filter row of the equipment list; each option's where is a condition on the item table (""
 * for no condition).
 */
public class MyitemMenu implements Serializable {
	private List<Myselect> select;

	public List<Myselect> getSelect() {
		return select;
	}

	public static class Myselect implements Serializable {
		private String value;
		private String where;

		public String getValue() {
			return value;
		}

		public String getWhere() {
			return where;
		}
	}

}
