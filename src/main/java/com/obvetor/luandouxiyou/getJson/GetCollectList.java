package com.obvetor.luandouxiyou.getJson;

import java.util.List;

/** One page of the user's favourites; end is "0" while more pages follow. */
public class GetCollectList {
	private String cur_page;
	private String end;
	private List<result> result;

	public String getCur_page() {
		return cur_page;
	}

	public String getEnd() {
		return end;
	}

	public List<result> getResult() {
		return result;
	}

	public static class result {
		private String title;
		private String url;
		private String date;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public String getDate() {
			return date;
		}

		@Override
		public String toString() {
			return "result [title=" + title + ", url=" + url + ", date=" + date + "]";
		}
	}
}
