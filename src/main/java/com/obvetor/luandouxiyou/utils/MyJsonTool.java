/*
 * Reads local files as GBK-encoded text and parses them with Gson into FromAnv or Nav_List. The
 * instance methods store the parsed object in fromJson and return it even after a failure, so a
 * failed call hands back an earlier result or null. The static methods return null on any failure.
 */
package com.obvetor.luandouxiyou.utils;

import com.obvetor.luandouxiyou.nav.bean.FromAnv;
import com.obvetor.luandouxiyou.nav.bean.Nav_List;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MyJsonTool {
	/**
	 * Holds the last object parsed by either instance method; a call that fails before parsing
	 * leaves it unchanged.
	 */
	private Object fromJson = null;
	String mString;
	String surl;

	public Object redaJson(String jsonPath) {
		try {

			InputStream is = new BufferedInputStream(new FileInputStream(

			jsonPath));

			ByteArrayOutputStream bus = new ByteArrayOutputStream();

			// The file is read in 8 KB chunks, and only the len bytes actually read are copied
			// each time.
			byte[] buf = new byte[1024 * 8];

			int len;

			try {

				while ((len = is.read(buf)) != -1) {

					bus.write(buf, 0, len);

				}

			} catch (IOException e) {

				e.printStackTrace();

			}
			// Reached even after a read error, so the bytes gathered so far are still decoded and
			// parsed.
			is.close();

			String string = new String(bus.toByteArray(), "gbk");

			Gson gson = new Gson();

			// fromJson is assigned before the next line, so if getArticles() is null or empty, the
			// thrown exception is printed and the parsed object is still returned.
			fromJson = gson.fromJson(string, FromAnv.class);

			((FromAnv) fromJson).getArticles().get(0).getUrl();

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();

		}
		return fromJson;

	}

	/**
	 * Reads the whole file as GBK text and parses it into Nav_List. Any failure is printed, and the
	 * stored fromJson is returned.
	 */
	public Object reda_NavListJson(String jsonPath) {
		try {

			InputStream is = new BufferedInputStream(new FileInputStream(

			jsonPath));

			ByteArrayOutputStream bus = new ByteArrayOutputStream();

			byte[] buf = new byte[1024 * 8];

			int len;

			try {

				while ((len = is.read(buf)) != -1) {

					bus.write(buf, 0, len);

				}

			} catch (IOException e) {

				e.printStackTrace();

			}
			is.close();

			String string = new String(bus.toByteArray(), "gbk");

			Gson gson = new Gson();

			fromJson = gson.fromJson(string, Nav_List.class);

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (Exception e) {

			e.printStackTrace();

		}
		return fromJson;

	}

	/**
	 * 读取本地文件
	 * 
	 * @param path
	 *            本地文件路径
	 * @return 以gbk解码的文件内容, 失败时返回null
	 */
	public static String getString(String path) {
		try {

			InputStream is = new BufferedInputStream(new FileInputStream(path

			));

			ByteArrayOutputStream bus = new ByteArrayOutputStream();

			byte[] buf = new byte[1024 * 8];

			int len;

			// Unlike the instance methods, a read error here jumps straight to the catch and
			// returns null.
			while ((len = is.read(buf)) != -1) {

				bus.write(buf, 0, len);

			}
			is.close();

			return new String(bus.toByteArray(), "gbk"

			);

		} catch (Exception e) {

			e.printStackTrace();

			try {

				return null;

			} catch (Exception e1) {

				e1.printStackTrace();

			}

		}

		return null;

	}

	/**
	 * 读取本地文件并返回Nav_List Bean 对象, 失败时返回null
	 */

	public static Nav_List getNavList(String path) {
		try {

			InputStream is = new BufferedInputStream(new FileInputStream(path

			));

			ByteArrayOutputStream bus = new ByteArrayOutputStream();

			byte[] buf = new byte[1024 * 8];

			int len;

			while ((len = is.read(buf)) != -1) {

				bus.write(buf, 0, len);

			}
			is.close();

			String string = new String(bus.toByteArray(), "gbk"

			);
			if (string != null) {
				Gson gson = new Gson();

				// Gson returns null for empty content, so an empty file also yields null.
				return gson.fromJson(string, Nav_List.class);
			}
			return null;
		} catch (Exception e) {

			e.printStackTrace();

			try {

				return null;

			} catch (Exception e1) {

				e1.printStackTrace();

			}

		}

		return null;

	}

}
