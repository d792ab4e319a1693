package com.obvetor.luandouxiyou.utils;

/**
 * Splits comma-separated color text into parts, e.g. "a,b" gives {"a","b"}; null input throws.
 */
public class SetColor {

	public static String[] set(String colorOutPut) {

		return colorOutPut.split(",");
	}

}
