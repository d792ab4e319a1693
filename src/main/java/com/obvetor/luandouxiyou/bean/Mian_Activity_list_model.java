package com.obvetor.luandouxiyou.bean;

import com.obvetor.luandouxiyou.main_listview.ui.SlideView;

/** One row of the main notice list; num is the notice kind (1 to 4) and picks the icon. */
public class Mian_Activity_list_model {
	private String id;
	private String title;
	private String content;
	private String msg;
	private String s_time;
	private String e_time;
	private String url;
	private int num;
	public SlideView slideView;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setS_time(String s_time) {
		this.s_time = s_time;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}

	@Override
	public String toString() {
		return "Mian_Activity_list_model [id=" + id + ", title=" + title + ", num=" + num + "]";
	}
}
