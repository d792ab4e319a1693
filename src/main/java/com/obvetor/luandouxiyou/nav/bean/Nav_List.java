package com.obvetor.luandouxiyou.nav.bean;

import java.util.List;

/** One page of the news list: the server's total item count and this page's rows. */
public class Nav_List {
	private String total;
	private List<Nav_Resust> result;

	public String getTotal() {
		return total;
	}

	public List<Nav_Resust> getResult() {
		return result;
	}
}
