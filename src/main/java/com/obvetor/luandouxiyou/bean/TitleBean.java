package com.obvetor.luandouxiyou.bean;

import java.util.List;

/** A ranking tab (list_title reply) and its sub tabs. */
public class TitleBean {
	private String title;
	private List<Childtype> type;

	public String getTitle() {
		return title;
	}

	public List<Childtype> getType() {
		return type;
	}

	public static class Childtype {
		private String title;

		public String getTitle() {
			return title;
		}
	}
}
