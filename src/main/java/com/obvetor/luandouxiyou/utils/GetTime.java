package com.obvetor.luandouxiyou.utils;

public class GetTime {
	/** Whole days from created (Unix seconds) to now. */
	public static int getDataTimeDay(int created) {
		return (int) ((System.currentTimeMillis() / 1000 - created) / (24 * 3600));
	}
}
