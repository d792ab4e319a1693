package com.obvetor.luandouxiyou.getJson;

/**
 * Holds a title and its maxdps_str text. The values are stored as given, with no null checks.
 */
public class HuBen {
	private String title;
	private String maxdps_str;
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return the maxdps_str
	 */
	public String getMaxdps_str() {
		return maxdps_str;
	}
	/**
	 * @param maxdps_str the maxdps_str to set
	 */
	public void setMaxdps_str(String maxdps_str) {
		this.maxdps_str = maxdps_str;
	}
	@Override
	public String toString() {
		return "Dengji [title=" + title + ", maxdps_str=" + maxdps_str + "]";
	}
	
	public HuBen(String title, String maxdps_str) {
		super();
		this.title = title;
		this.maxdps_str = maxdps_str;
	}
	
	
	
}
