package com.obvetor.luandouxiyou.model.api.comments;

import com.obvetor.luandouxiyou.bean.list;

import java.util.List;

/** The data of a comment list reply: this page's comment rows. */
public class Mydata2 {
	private List<list> list;

	public List<list> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "Mydata2 [list=" + list + "]";
	}
}
