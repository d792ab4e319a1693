package com.obvetor.luandouxiyou.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/** Moves from onto to, replacing to. */
	public static void movefile(String from, String to) {
		File target = new File(to);
		target.delete();
		new File(from).renameTo(target);
	}

	/** Writes content to path as UTF-8, replacing the file. */
	public static void contentToTxt(String path, String content) {
		try {
			new File(path).getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(path);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The file's text, read as UTF-8. */
	public static String readTxtFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		ByteArrayOutputStream bus = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			bus.write(buf, 0, len);
		}
		in.close();
		return bus.toString("UTF-8");
	}

	/** Saves bm to path as PNG. */
	public static void saveBitmaps(Bitmap bm, String path) {
		try {
			OutputStream out = new FileOutputStream(path);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
