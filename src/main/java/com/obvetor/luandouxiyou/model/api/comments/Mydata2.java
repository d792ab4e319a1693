package com.obvetor.luandouxiyou.model.api.comments;

import com.obvetor.luandouxiyou.bean.list;

import java.util.List;

/** The data of a comment list reply: the board's comment count and this page's comment rows. */
public class Mydata2 {
	private int total;
	private List<list> list;

	public int getTotal() {
		return total;
	}

	public List<list> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "Mydata2 [list=" + list + "]";
	}
}
