package com.obvetor.luandouxiyou.bean;

import java.util.List;

/** The notelist reply: four kinds of notices and the main screen images. */
public class Main_Activity_listinfo_model {
	public List<Note> ggnotes;
	public List<Note> notes;
	public List<Note> sysnotes;
	public List<Note> lbnotes;
	public List<Imgs> imgs;

	public List<Imgs> getImgs() {
		return imgs;
	}

	public static class Note {
		private String id;
		private String title;
		private String content;
		private String msg;
		private String s_time;
		private String e_time;
		private String url;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getMsg() {
			return msg;
		}

		public String getS_time() {
			return s_time;
		}

		public String getE_time() {
			return e_time;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class Imgs {
		private String imgurl;
		private String url;
		private String title;

		public String getImgurl() {
			return imgurl;
		}

		public String getUrl() {
			return url;
		}

		public String getTitle() {
			return title;
		}

		@Override
		public String toString() {
			return "Imgs [imgurl=" + imgurl + ", url=" + url + ", title=" + title + "]";
		}
	}
}
